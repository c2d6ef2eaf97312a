/*
 * Response row for one recorded operation; the constructor fills it from the seven values of a
 * LogApi. A value missing from the record stays null here, and the log test shows that args of a
 * multipart upload are then absent from the JSON.
 */
package cn.syrivio.plugin.log.vo;

import cn.syrivio.log.bo.LogApi;

import io.swagger.v3.oas.annotations.media.Schema;

import java.io.Serializable;
import java.time.LocalDateTime;

import lombok.Data;

@Data
@Schema(description = "日志返回值VO")
public class LogVo implements Serializable {

    @Schema(description = "模块名称")
    private String title;

    @Schema(description = "操作名称")
    private String operation;

    /**
     * Holds the call's arguments as a JSON array, for example
     * [{"fileBizType":null,"relUrl":"missing/a.txt"}] for a download.
     */
    @Schema(description = "参数")
    private String args;

    @Schema(description = "返回值")
    private String result;

    @Schema(description = "是否成功")
    private Boolean success;

    @Schema(description = "错误信息")
    private String errorMsg;

    @Schema(description = "操作时间")
    private LocalDateTime optTime;

    public LogVo(LogApi logApi) {
        this.title = logApi.getTitle();
        this.operation = logApi.getOperation();
        this.args = logApi.getArgs();
        this.result = logApi.getResult();
        this.success = logApi.getSuccess();
        this.errorMsg = logApi.getErrorMsg();
        this.optTime = logApi.getOptTime();
    }
}
