/*
 * Result of obtainStream: a success flag and, only on success, the stream ID for a later close
 * plus RTMP, HTTP-FLV, HLS and WebSocket-FLV playback addresses. On failure those fields stay
 * null.
 */
package cn.syrivio.plugin.zlmk.vo;

import io.swagger.v3.oas.annotations.media.Schema;

import java.io.Serializable;

import lombok.Data;

@Data
@Schema(description = "视频流返回值VO")
public class ZlmkVo implements Serializable {

    @Schema(description = "是否成功")
    private boolean success;

    @Schema(description = "流ID")
    private String streamId;

    @Schema(description = "rtmp地址")
    private String rtmpUrl;

    @Schema(description = "flv地址")
    private String flvUrl;

    @Schema(description = "hls地址")
    private String hlsUrl;

    @Schema(description = "websocket-flv地址")
    private String wsFlvUrl;

}
