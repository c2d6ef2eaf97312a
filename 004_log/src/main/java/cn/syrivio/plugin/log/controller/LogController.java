/*
 * Exposes POST /log/page, which checks that the request body carries both paging fields and wraps
 * LogBusiness's page result in an R response.
 */
package cn.syrivio.plugin.log.controller;

import cn.syrivio.base.form.PageResp;
import cn.syrivio.base.form.R;
import cn.syrivio.base.interfaces.BTBizEx;
import cn.syrivio.log.annotation.LogTitle;
import cn.syrivio.plugin.log.business.LogBusiness;
import cn.syrivio.plugin.log.vo.LogListCmd;
import cn.syrivio.plugin.log.vo.LogVo;
import cn.syrivio.tool.DSTool;

import io.swagger.v3.oas.annotations.Operation;
import io.swagger.v3.oas.annotations.tags.Tag;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@Tag(name = "日志接口")
@LogTitle("日志")
@RequestMapping("/log")
public class LogController implements BTBizEx {

    @Autowired
    private LogBusiness logBusiness;

    /**
     * Paging arguments arrive as a JSON body rather than as query parameters.
     */
    @PostMapping("/page")
    @Operation(summary = "分页查询日志")
    public R<PageResp<LogVo>> page(@RequestBody LogListCmd cmd) {
        // The condition is true when current or size is null, and is paired with a business error
        // carrying the missing-paging-parameters message.
        DSTool.trueThrow(null == cmd.getCurrent() || null == cmd.getSize(), obtainBiz("缺少分页参数"));
        return R.data(logBusiness.page(cmd));
    }
}
