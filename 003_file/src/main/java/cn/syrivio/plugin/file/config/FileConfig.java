/*
 * Binds properties under the "file" prefix. These give the default URL head and the per-type
 * bucket and URL head overrides that FileBusiness reads on each call.
 */
package cn.syrivio.plugin.file.config;

import io.swagger.v3.oas.annotations.media.Schema;

import java.io.Serializable;
import java.util.Set;

import lombok.Data;

import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.context.annotation.Configuration;

@Configuration
@ConfigurationProperties(prefix = "file")
@Data
public class FileConfig implements Serializable {

    @Schema(description = "默认文件地址头")
    private String defaultFileUrlHead;

    /**
     * Entries are matched by type alone, and a type that is missing here falls back to the
     * defaults.
     */
    @Schema(description = "业务扩展类型文件配置")
    private Set<BizTypeBucketNameFileUrlHead> bizTypeExt;

}
