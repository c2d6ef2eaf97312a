// Stand-in for the framework's object-storage settings (the framework is not to be had), bound from
// "oss." properties.
package cn.syrivio.oss.config;

import java.io.Serializable;

import lombok.Data;

import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.context.annotation.Configuration;

@Configuration
@ConfigurationProperties(prefix = "oss")
@Data
public class OssConfig implements Serializable {

    private String defaultBucket;

    /** The folder the stand-in storage keeps its buckets in, one sub-folder a bucket. */
    private String localPath;
}
