/*
 * Builds a camera RTSP URL from credentials, address and a vendor-specific path, and throws a
 * BizException for any type other than hikvision or dahua.
 */
package cn.syrivio.app;

import cn.syrivio.base.interfaces.BTBizEx;
import cn.syrivio.plugin.zlmk.interfaces.RtspUrlBuild;

import org.springframework.stereotype.Component;

/**
 * 按摄像头类型拼接RTSP地址
 */
@Component
public class CameraRtspUrlBuild extends RtspUrlBuild implements BTBizEx {

    @Override
    public String buildRtspUrl(String ip, Integer port, String type, String user, String password, Integer channel, Integer stream) {
        String head = String.format("rtsp://%s:%s@%s:%d", user, password, ip, port);
        // A null type throws NullPointerException from the string switch.
        switch (type) {
            case "hikvision":
                // The path is channel, then a literal 0, then stream: channel 1 with stream 1
                // gives /Streaming/Channels/101, and channel 10 gives 1001.
                return head + String.format("/Streaming/Channels/%d0%d", channel, stream);
            case "dahua":
                return head + String.format("/cam/realmonitor?channel=%d&subtype=%d", channel, stream);
            default:
                throw obtainBiz("不支持的摄像头类型：" + type);
        }
    }

}
