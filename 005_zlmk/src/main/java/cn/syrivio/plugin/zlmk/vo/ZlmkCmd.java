/*
 * Request body for opening a camera stream. Bean validation rejects an empty ip or type and a null
 * channel or stream, as the test's HTTP 400 shows, while user and password may be left out.
 * CameraRtspUrlBuild uses type to pick the RTSP path format.
 */
package cn.syrivio.plugin.zlmk.vo;

import io.swagger.v3.oas.annotations.media.Schema;

import jakarta.validation.constraints.NotEmpty;
import jakarta.validation.constraints.NotNull;

import java.io.Serializable;

import lombok.Data;

@Data
@Schema(description = "获取视频流命令")
public class ZlmkCmd implements Serializable {

    @NotEmpty(message = "摄像头IP不能为空")
    @Schema(description = "摄像头IP")
    private String ip;

    @NotEmpty(message = "摄像头类型不能为空")
    @Schema(description = "摄像头类型：hikvision、dahua")
    private String type;

    @Schema(description = "摄像头用户名")
    private String user;

    @Schema(description = "摄像头密码")
    private String password;

    @NotNull(message = "通道不能为空")
    @Schema(description = "通道")
    private Integer channel;

    @NotNull(message = "码流不能为空")
    @Schema(description = "码流类型")
    private Integer stream;

}
