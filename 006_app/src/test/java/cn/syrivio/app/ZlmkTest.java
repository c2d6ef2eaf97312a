/*
 * Integration test of the ZLMK plug-in against a ZlmkServer run in-process. A stream request
 * builds a camera RTSP URL and registers it with the server, which records it in proxies() keyed
 * by vhost/app/stream. The server starts on a free port when the class loads, before Spring reads
 * zlmk.zlmk-server and the secret through DynamicPropertySource, and it stops after all tests.
 * restoreSettings undoes any ZlmkConfig change a test makes.
 */
package cn.syrivio.app;

import static org.assertj.core.api.Assertions.assertThat;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import cn.syrivio.plugin.zlmk.config.ZlmkConfig;
import cn.syrivio.stubs.zlmk.ZlmkServer;

import com.jayway.jsonpath.JsonPath;

import java.io.IOException;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.http.MediaType;
import org.springframework.test.context.DynamicPropertyRegistry;
import org.springframework.test.context.DynamicPropertySource;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.ResultActions;

@SpringBootTest
@AutoConfigureMockMvc
class ZlmkTest {

    private static final String SECRET = "test-secret";

    /**
     * Started in a static initialiser so the port is known before the dynamic properties are read.
     */
    private static final ZlmkServer ZLMK = startZlmk();

    @Autowired
    private MockMvc mockMvc;

    @Autowired
    private ZlmkConfig zlmkConfig;

    private static ZlmkServer startZlmk() {
        try {
            // Port 0 asks for any free port, and port() reports the one taken.
            ZlmkServer server = new ZlmkServer(0, SECRET);
            server.start();
            return server;
        } catch (IOException e) {
            // IOException is checked, so it is wrapped in an unchecked exception to be thrown from
            // a static initialiser.
            throw new IllegalStateException(e);
        }
    }

    @DynamicPropertySource
    static void zlmkServer(DynamicPropertyRegistry registry) {
        registry.add("zlmk.zlmk-server", () -> "http://127.0.0.1:" + ZLMK.port());
        registry.add("zlmk.zlmk-secret", () -> SECRET);
    }

    @AfterEach
    void restoreSettings() {
        // ZlmkConfig is a shared bean, so without this, values a test sets would leak into later
        // tests.
        zlmkConfig.setZlmkServer("http://127.0.0.1:" + ZLMK.port());
        zlmkConfig.setZlmkSecret(SECRET);
    }

    @AfterAll
    static void stopZlmk() {
        ZLMK.stop();
    }

    private ResultActions obtain(String ip, String type, int channel, int stream) throws Exception {
        return mockMvc.perform(post("/zlmk/obtainStream").contentType(MediaType.APPLICATION_JSON).content(String.format(
                "{\"ip\":\"%s\",\"type\":\"%s\",\"user\":\"admin\",\"password\":\"pw\",\"channel\":%d,\"stream\":%d}", ip, type, channel, stream)));
    }

    /**
     * Checks the four play URLs: RTMP uses the bare IP, while FLV, HLS and WebSocket FLV use host
     * and port, all under /live/<streamId>.
     */
    private String obtainedStreamId(String type, int channel, int stream) throws Exception {
        String res = obtain("127.0.0.1", type, channel, stream).andReturn().getResponse().getContentAsString();
        String streamId = JsonPath.read(res, "$.data.streamId");
        String host = "127.0.0.1:" + ZLMK.port();
        assertThat(JsonPath.<Boolean>read(res, "$.data.success")).isTrue();
        assertThat(JsonPath.<String>read(res, "$.data.rtmpUrl")).isEqualTo("rtmp://127.0.0.1/live/" + streamId);
        assertThat(JsonPath.<String>read(res, "$.data.flvUrl")).isEqualTo("http://" + host + "/live/" + streamId + ".live.flv");
        assertThat(JsonPath.<String>read(res, "$.data.hlsUrl")).isEqualTo("http://" + host + "/live/" + streamId + "/hls.m3u8");
        assertThat(JsonPath.<String>read(res, "$.data.wsFlvUrl")).isEqualTo("ws://" + host + "/live/" + streamId + ".live.flv");
        return streamId;
    }

    @Test
    void obtainsHikvisionAndDahuaStreamsAndClosesThem() throws Exception {
        // Hikvision channel 1 stream 1 and Dahua channel 2 stream 0 cover both path forms; the
        // RTSP port is 554 in both.
        String hikvision = obtainedStreamId("hikvision", 1, 1);
        String dahua = obtainedStreamId("dahua", 2, 0);
        assertThat(hikvision).isNotEqualTo(dahua);
        assertThat(ZLMK.proxies())
                .containsEntry("__defaultVhost__/live/" + hikvision, "rtsp://admin:pw@127.0.0.1:554/Streaming/Channels/101")
                .containsEntry("__defaultVhost__/live/" + dahua, "rtsp://admin:pw@127.0.0.1:554/cam/realmonitor?channel=2&subtype=0");

        // Closing one stream removes only its proxy.
        mockMvc.perform(get("/zlmk/closeStream/{streamId}", hikvision)).andExpect(jsonPath("$.data").value(true));
        assertThat(ZLMK.proxies()).doesNotContainKey("__defaultVhost__/live/" + hikvision).containsKey("__defaultVhost__/live/" + dahua);
    }

    @Test
    void unknownTypeWrongSecretAndStoppedServerFail() throws Exception {
        // An unknown camera type is reported as success false inside data.
        obtain("127.0.0.1", "unknown", 1, 1).andExpect(jsonPath("$.data.success").value(false));

        // With a wrong secret, both opening and closing a stream are refused.
        zlmkConfig.setZlmkSecret("wrong");
        obtain("127.0.0.1", "hikvision", 1, 1).andExpect(jsonPath("$.data.success").value(false));
        mockMvc.perform(get("/zlmk/closeStream/{streamId}", "any")).andExpect(jsonPath("$.data").value(false));

        // Starting and then stopping a server leaves a port with nothing listening. The secret is
        // set back first, so only the unreachable server makes the call fail.
        ZlmkServer stopped = startZlmk();
        stopped.stop();
        zlmkConfig.setZlmkSecret(SECRET);
        zlmkConfig.setZlmkServer("http://127.0.0.1:" + stopped.port());
        obtain("127.0.0.1", "hikvision", 1, 1).andExpect(jsonPath("$.data.success").value(false));
    }

    @Test
    void emptyIpIsRefusedByValidation() throws Exception {
        // An empty ip fails the NotEmpty check with HTTP 400.
        obtain("", "hikvision", 1, 1).andExpect(status().isBadRequest());
    }
}
