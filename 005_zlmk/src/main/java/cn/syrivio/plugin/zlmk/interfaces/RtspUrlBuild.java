/*
 * Contract for turning camera connection fields into the RTSP address the media server pulls.
 */
package cn.syrivio.plugin.zlmk.interfaces;

public abstract class RtspUrlBuild {

    public abstract String buildRtspUrl(String ip, Integer port, String type, String user, String password, Integer channel, Integer stream);

}
