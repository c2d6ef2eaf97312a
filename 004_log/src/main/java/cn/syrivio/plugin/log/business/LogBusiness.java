/*
 * Serves paged log queries. page() returns an empty page when no LogService bean is present;
 * otherwise it asks LogService for a page of LogApi records. It then copies that page's paging
 * figures into a PageResp and wraps each LogApi item in a LogVo. The optional injection lets the
 * module load in applications that define no log query service.
 */
package cn.syrivio.plugin.log.business;

import cn.syrivio.base.form.PageResp;
import cn.syrivio.base.interfaces.BTBizEx;
import cn.syrivio.log.bo.LogApi;
import cn.syrivio.log.service.LogService;
import cn.syrivio.plugin.log.vo.LogListCmd;
import cn.syrivio.plugin.log.vo.LogVo;
import cn.syrivio.tool.EmptyTool;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import lombok.extern.slf4j.Slf4j;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Slf4j
@Service
public class LogBusiness implements BTBizEx {
    /**
     * With required = false, the field stays null when no LogService bean exists, and page()
     * checks for that.
     */
    @Autowired(required = false)
    private LogService logService;

    /**
     * 分页查询日志
     */
    public PageResp<LogVo> page(LogListCmd cmd) {
        PageResp<LogVo> result = new PageResp<>();
        // The request's paging values are echoed only on the empty path; the service path takes
        // them from the service's response instead.
        result.setPageNumber(cmd.getCurrent());
        result.setPageSize(cmd.getSize());

        // 是否配置了log查询的Bean
        if (null == logService) {
            // 即相当于空跑
            result.setTotalPage(0);
            result.setTotalNumber(0L);
            result.setDataList(new ArrayList<>());
            return result;
        }
        return obtainLogVoByLogApi(this.logService.pageLog(cmd.obtainPageLog()));
    }

    private PageResp<LogVo> obtainLogVoByLogApi(PageResp<LogApi> pageLog) {
        PageResp<LogVo> result = new PageResp<>();
        result.setPageSize(pageLog.getPageSize());
        result.setPageNumber(pageLog.getPageNumber());
        result.setTotalPage(pageLog.getTotalPage());
        result.setTotalNumber(pageLog.getTotalNumber());
        result.setDataList(logApiToLogVo(pageLog.getDataList()));

        return result;
    }

    /**
     * Null or empty input yields a new empty list, so the converted page never carries null data.
     */
    private Collection<LogVo> logApiToLogVo(Collection<LogApi> dataList) {
        if (EmptyTool.isEmpty(dataList)) {
            return new ArrayList<>();
        }

        List<LogVo> result = new ArrayList<>();
        for (LogApi item : dataList) {
            // 这里不做转换操作了，直接给进去
            result.add(new LogVo(item));
        }
        return result;
    }
}
