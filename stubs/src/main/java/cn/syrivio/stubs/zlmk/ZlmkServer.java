// Stand-in for the zlmk media server's HTTP API (the media server is not run here): the two calls
// the zlmk plug-in makes, on the JDK's HTTP server. It keeps proxies in memory and never connects
// to a camera. Start: java -cp stubs/target/stubs-1.0.0.jar cn.syrivio.stubs.zlmk.ZlmkServer PORT SECRET
package cn.syrivio.stubs.zlmk;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Function;

/**
 * Serves two API paths on loopback: answer decodes the URL-encoded body into a map, checks its
 * secret against the one given at start, and returns the handler's JSON with status 200 even for
 * error codes. Handlers key each proxy as vhost/app/stream with defaults for vhost and app, so
 * adding a key twice fails and closing an unknown key reports zero.
 */
public class ZlmkServer {

    private final HttpServer server;

    private final String secret;

    /** vhost/app/stream of each proxy, to the URL it pulls. */
    private final Map<String, String> proxies = new ConcurrentHashMap<>();

    public ZlmkServer(int port, String secret) throws IOException {
        this.secret = secret;
        this.server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/index/api/addStreamProxy", exchange -> answer(exchange, this::addStreamProxy));
        server.createContext("/index/api/close_streams", exchange -> answer(exchange, this::closeStreams));
    }

    public static void main(String[] args) throws IOException {
        ZlmkServer zlmkServer = new ZlmkServer(Integer.parseInt(args[0]), args[1]);
        zlmkServer.start();
        System.out.println("zlmk stand-in listening on 127.0.0.1:" + zlmkServer.port());
    }

    public void start() {
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public Map<String, String> proxies() {
        return proxies;
    }

    private String addStreamProxy(Map<String, String> form) {
        if (null == form.get("stream") || null == form.get("url")) {
            return error(-300, "缺少参数 stream 或 url");
        }
        String key = key(form);
        if (null != proxies.putIfAbsent(key, form.get("url"))) {
            return error(-1, "This stream already exists");
        }
        System.out.println("addStreamProxy " + key + " <- " + form.get("url"));
        return "{\"code\":0,\"data\":{\"key\":\"" + key + "\"}}";
    }

    private String closeStreams(Map<String, String> form) {
        if (null == form.get("stream")) {
            return error(-300, "缺少参数 stream");
        }
        String key = key(form);
        int closed = null == proxies.remove(key) ? 0 : 1;
        System.out.println("close_streams " + key + " closed " + closed);
        return "{\"code\":0,\"count_hit\":" + closed + ",\"count_closed\":" + closed + "}";
    }

    private static String key(Map<String, String> form) {
        return form.getOrDefault("vhost", "__defaultVhost__") + "/" + form.getOrDefault("app", "live") + "/" + form.get("stream");
    }

    private void answer(HttpExchange exchange, Function<Map<String, String>, String> api) throws IOException {
        Map<String, String> form = new HashMap<>();
        for (String pair : new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
            String[] kv = pair.split("=", 2);
            if (kv.length == 2) {
                form.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), URLDecoder.decode(kv[1], StandardCharsets.UTF_8));
            }
        }
        String body = secret.equals(form.get("secret")) ? api.apply(form) : error(-100, "Incorrect secret");
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(HttpURLConnection.HTTP_OK, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static String error(int code, String msg) {
        return "{\"code\":" + code + ",\"msg\":\"" + msg + "\"}";
    }
}
