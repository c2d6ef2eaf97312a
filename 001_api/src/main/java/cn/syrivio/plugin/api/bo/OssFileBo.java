/*
 * Holds a stored file's relative address, full address and full name in a serializable bean;
 * Lombok's chained setters return the instance so values can be set in one expression, and
 * equality compares all three fields.
 */
package cn.syrivio.plugin.api.bo;

import io.swagger.v3.oas.annotations.media.Schema;

import java.io.Serializable;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;
import lombok.experimental.Accessors;

@Schema(description = "文件信息传输BO")
@NoArgsConstructor
@Getter
@Setter
@EqualsAndHashCode
@Accessors(chain = true)
@ToString
public class OssFileBo implements Serializable {
    @Schema(description = "相对地址")
    private String relUrl;
    @Schema(description = "全路径地址")
    private String fullUrl;
    @Schema(description = "文件全名称")
    private String fullName;
}
