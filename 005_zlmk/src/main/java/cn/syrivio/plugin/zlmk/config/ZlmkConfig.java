/*
 * Binds the "zlmk" properties: the camera RTSP port that is passed to the RTSP URL builder, and
 * the media server base address and secret that ZlmkBusiness sends with every API call.
 */
package cn.syrivio.plugin.zlmk.config;

import io.swagger.v3.oas.annotations.media.Schema;

import java.io.Serializable;

import lombok.Data;

import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.context.annotation.Configuration;

@Configuration
@ConfigurationProperties(prefix = "zlmk")
@Data
@Schema(description = "Zlmk配置")
public class ZlmkConfig implements Serializable {

    @Schema(description = "摄像头rtsp端口")
    private Integer rtspPort;

    @Schema(description = "zlmk服务地址")
    private String zlmkServer;

    @Schema(description = "zlmk密钥")
    private String zlmkSecret;

}
