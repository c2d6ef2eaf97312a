/*
 * Response body of the URL-head endpoint, holding a default head string plus a map of further
 * heads keyed by string.
 */
package cn.syrivio.plugin.file.vo;

import io.swagger.v3.oas.annotations.media.Schema;

import java.io.Serializable;
import java.util.Map;

import lombok.Data;

@Data
@Schema(description = "文件地址头返回值VO")
public class FileUrlHeadVo implements Serializable {

    @Schema(description = "默认文件地址头")
    private String defaultFileUrlHead;

    @Schema(description = "文件地址头MAP")
    private Map<String, String> fileUrlHeadMap;
}
