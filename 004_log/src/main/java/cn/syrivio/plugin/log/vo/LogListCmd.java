/*
 * Paging request for the log list; obtainPageLog hands current (counted from 1) and size to
 * PageLog unchanged, nulls included.
 */
package cn.syrivio.plugin.log.vo;

import cn.syrivio.log.bo.PageLog;

import io.swagger.v3.oas.annotations.media.Schema;

import java.io.Serializable;

import lombok.Data;

@Data
@Schema(description = "日志分页查询命令")
public class LogListCmd implements Serializable {

    @Schema(description = "当前页，从1开始")
    private Integer current;

    @Schema(description = "每页条数")
    private Integer size;

    public PageLog obtainPageLog() {
        return new PageLog(current, size);
    }
}
