/*
 * JSON body for the download endpoint, naming the file by its relative URL plus an optional
 * business type.
 */
package cn.syrivio.plugin.file.vo;

import io.swagger.v3.oas.annotations.media.Schema;

import jakarta.validation.constraints.NotEmpty;

import java.io.Serializable;

import lombok.Data;

@Data
@Schema(description = "文件下载命令")
public class FileDownloadCmd implements Serializable {

    @Schema(description = "文件业务类型")
    private String fileBizType;

    @NotEmpty(message = "文件相对地址不能为空")
    @Schema(description = "文件相对地址")
    private String relUrl;
}
