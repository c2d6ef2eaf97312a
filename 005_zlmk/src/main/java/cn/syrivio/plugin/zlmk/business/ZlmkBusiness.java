/*
 * Asks a media server, through form-encoded HTTP POSTs to its API, to pull a camera's RTSP feed as
 * a proxied stream under a fresh random ID, and to close such a stream by that ID. Both methods
 * read the server address and secret from the shared ZlmkConfig. The streamId returned by
 * obtainStream is the value closeStream expects. Errors are logged and turned into a false result,
 * never thrown to the caller.
 */
package cn.syrivio.plugin.zlmk.business;

import cn.hutool.http.HttpRequest;
import cn.hutool.http.HttpResponse;
import cn.hutool.http.HttpStatus;
import cn.hutool.json.JSONObject;
import cn.syrivio.base.interfaces.BTBizEx;
import cn.syrivio.plugin.zlmk.config.ZlmkConfig;
import cn.syrivio.plugin.zlmk.interfaces.RtspUrlBuild;
import cn.syrivio.plugin.zlmk.vo.ZlmkCmd;
import cn.syrivio.plugin.zlmk.vo.ZlmkVo;
import cn.syrivio.tool.DSTool;

import lombok.extern.slf4j.Slf4j;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Slf4j
@Service
public class ZlmkBusiness implements BTBizEx {

    @Autowired
    private ZlmkConfig zlmkConfig;

    @Autowired
    private RtspUrlBuild rtspUrlBuild;

    public ZlmkVo obtainStream(ZlmkCmd cmd) {
        ZlmkVo vo = new ZlmkVo();
        try {
            // How type, channel and stream shape the address depends on the injected RtspUrlBuild
            // implementation; only the port comes from configuration.
            String rtspUrl = rtspUrlBuild.buildRtspUrl(cmd.getIp(), zlmkConfig.getRtspPort(), cmd.getType(), cmd.getUser(), cmd.getPassword(), cmd.getChannel(), cmd.getStream());

            // 获取流ID
            String streamId = DSTool.UUID36();
            // zlmkServer is used as a plain prefix, so it must hold scheme and host (optionally a
            // port) with no trailing slash.
            String url = zlmkConfig.getZlmkServer() + "/index/api/addStreamProxy";
            // The vhost and app values must match those sent by closeStream, because the server
            // identifies a stream by vhost, app and stream together. timeout_sec limits the
            // server's pull, while timeout(10_000) limits this client call in milliseconds.
            HttpResponse response = HttpRequest.post(url)
                    .form("secret", zlmkConfig.getZlmkSecret())
                    .form("vhost", "__defaultVhost__")
                    .form("app", "live")
                    .form("stream", streamId)
                    .form("url", rtspUrl)
                    .form("rtp_type", "0")
                    .form("timeout_sec", "10")
                    .form("enable_rtsp", "1")
                    .form("enable_rtmp", "1")
                    .form("enable_hls", "1")
                    .form("enable_http_flv", "1")
                    .form("enable_mp4", "0")
                    .timeout(10_000)
                    .execute();
            // A non-200 status is treated as a transport failure, and no JSON is parsed from it.
            if (HttpStatus.HTTP_OK != response.getStatus()) {
                log.error("获取视频流失败:" + response.getStatus() + "|" + response.body());
                vo.setSuccess(false);
                return vo;
            }
            String bodyStr = response.body();
            JSONObject resObj = new JSONObject(bodyStr);
            // The server reports success with code 0 even when HTTP status is 200, so both checks
            // are needed.
            if (0 == resObj.getInt("code")) {
                vo.setSuccess(true);
                vo.setStreamId(streamId);
                String scheme = zlmkConfig.getZlmkServer().startsWith("https://") ? "https" : "http";
                String host = zlmkConfig.getZlmkServer().replace("http://", "").replace("https://", "");
                // RTMP listens on its own default port, so the HTTP port is left out of its address.
                vo.setRtmpUrl(String.format("rtmp://%s/live/%s", host.replaceFirst(":\\d+(?=/|$)", ""), streamId));
                vo.setFlvUrl(String.format("%s://%s/live/%s.live.flv", scheme, host, streamId));
                vo.setHlsUrl(String.format("%s://%s/live/%s/hls.m3u8", scheme, host, streamId));
                // Uses the same path as the FLV address, with ws or wss chosen to match http or
                // https.
                vo.setWsFlvUrl(String.format("%s://%s/live/%s.live.flv", "https".equals(scheme) ? "wss" : "ws", host, streamId));
                return vo;
            }
            // The server answered but rejected the request, so the whole body is logged to show
            // its code and message.
            log.error("获取视频流失败:" + bodyStr);
            vo.setSuccess(false);
            return vo;
        } catch (Exception e) {
            log.error("获取视频流失败", e);
            vo.setSuccess(false);
            return vo;
        }
    }

    /**
     * Returns true only for HTTP 200 with code 0. Any other outcome, including an exception,
     * returns false, so the result is never null.
     */
    public Boolean closeStream(String streamId) {
        try {
            String url = zlmkConfig.getZlmkServer() + "/index/api/close_streams";
            HttpResponse response = HttpRequest.post(url)
                    .form("secret", zlmkConfig.getZlmkSecret())
                    .form("vhost", "__defaultVhost__")
                    .form("app", "live")
                    .form("stream", streamId)
                    .timeout(10_000)
                    .execute();
            if (HttpStatus.HTTP_OK != response.getStatus()) {
                log.error("关闭视频流失败:" + response.getStatus() + "|" + response.body());
                return false;
            }
            String bodyStr = response.body();
            JSONObject resObj = new JSONObject(bodyStr);
            return 0 == resObj.getInt("code");
        } catch (Exception e) {
            log.error("关闭视频流失败", e);
            return false;
        }
    }
}
