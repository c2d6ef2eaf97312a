// Stand-in for the framework's operation-log store (not to be had here): an aspect records every
// @OptLogger call, successful or not, in memory, and pageLog pages them newest first.
package cn.syrivio.log.service;

import cn.syrivio.base.form.PageResp;
import cn.syrivio.log.annotation.LogTitle;
import cn.syrivio.log.annotation.OptLogger;
import cn.syrivio.log.bo.LogApi;
import cn.syrivio.log.bo.PageLog;
import cn.syrivio.tool.JsonTool;

import jakarta.servlet.ServletRequest;
import jakarta.servlet.ServletResponse;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Deque;
import java.util.List;
import java.util.concurrent.ConcurrentLinkedDeque;

import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.springframework.core.annotation.AnnotationUtils;
import org.springframework.stereotype.Service;

/**
 * Records each call of a method marked with OptLogger: the around advice fills a LogApi before and
 * after proceeding, rethrows any failure, and in finally pushes the record to the front of a
 * shared concurrent deque, which pageLog copies and slices.
 */
@Aspect
@Service
public class MemoryLogService implements LogService {

    private final Deque<LogApi> logs = new ConcurrentLinkedDeque<>();

    @Around("@annotation(optLogger)")
    public Object record(ProceedingJoinPoint point, OptLogger optLogger) throws Throwable {
        LogApi log = new LogApi();
        LogTitle logTitle = AnnotationUtils.findAnnotation(point.getTarget().getClass(), LogTitle.class);
        log.setTitle(null == logTitle ? null : logTitle.value());
        log.setOperation(optLogger.value());
        log.setOptTime(LocalDateTime.now());
        if (!optLogger.hideArgs()) {
            log.setArgs(JsonTool.toJson(Arrays.stream(point.getArgs())
                    .filter(it -> !(it instanceof ServletRequest || it instanceof ServletResponse)).toList()));
        }
        try {
            Object res = point.proceed();
            log.setSuccess(true);
            if (!optLogger.hideRes()) {
                log.setResult(JsonTool.toJson(res));
            }
            return res;
        } catch (Throwable e) {
            log.setSuccess(false);
            log.setErrorMsg(e.getMessage());
            throw e;
        } finally {
            logs.addFirst(log);
        }
    }

    @Override
    public PageResp<LogApi> pageLog(PageLog pageLog) {
        List<LogApi> all = new ArrayList<>(logs);
        int size = Math.max(pageLog.getSize(), 1);
        PageResp<LogApi> page = new PageResp<>();
        page.setPageNumber(pageLog.getCurrent());
        page.setPageSize(pageLog.getSize());
        page.setTotalNumber((long) all.size());
        page.setTotalPage((all.size() + size - 1) / size);
        page.setDataList(all.stream().skip((long) Math.max(pageLog.getCurrent() - 1, 0) * size).limit(size).toList());
        return page;
    }
}
