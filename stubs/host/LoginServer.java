package host;

import com.netease.loginapi.ApiPaths;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.Closeable;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

/**
 * Stand-in for the sign-in server (the login SDK's, not rebuilt), on 127.0.0.1 at an ephemeral
 * port (url). Answers are JSON, "code" 200 or the refusal's code and "message":
 * SDK init (product needed, else 460) issues an app id and key, with a 32-character device-info
 * id in the "URS-LH_DeviceInfo" header; an SMS code request for an 11-digit number (else 401)
 * "texts" a 6-digit code into inbox, until sendLimit codes were sent to that number: then 411 with
 * an unlock code and the number to text it to; an SMS login checks the code (413 wrong, 412 after
 * three wrong tries) and issues a token, kept in tokens with its number (the CC server's check).
 * Each device-info upload's query is kept in deviceInfos.
 * It stops after ten minutes, or on close().
 */
public class LoginServer implements Closeable {
    public final String url;
    public final Map<String, String> inbox = new ConcurrentHashMap<>();
    public final List<Map<String, String>> deviceInfos = Collections.synchronizedList(new ArrayList<>());
    public final Map<String, String> tokens = new ConcurrentHashMap<>();
    public volatile int sendLimit = 3;
    private final Map<String, Integer> sent = new ConcurrentHashMap<>();
    private final Map<String, Integer> wrongTries = new ConcurrentHashMap<>();
    private final SecureRandom random = new SecureRandom();
    private final HttpServer http;

    public LoginServer() throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        http.createContext("/", this::serve);
        http.start();
        url = "http://127.0.0.1:" + http.getAddress().getPort();
        new Timer(true).schedule(new TimerTask() {
            @Override
            public void run() {
                close();
            }
        }, 600_000);
    }

    private synchronized void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String raw = exchange.getRequestURI().getRawQuery();
        Map<String, String> p = form(raw != null ? raw : new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
        JSONObject answer = new JSONObject();
        String mobile = p.getOrDefault("mobile", "");
        try {
            if (path.equals(ApiPaths.INIT_SDK_PATH)) {
                if (p.getOrDefault("product", "").isEmpty()) {
                    answer.put("code", 460).put("message", "product missing");
                } else {
                    exchange.getResponseHeaders().set("URS-LH_DeviceInfo", hex(16));
                    answer.put("code", 200).put("id", hex(16)).put("key", hex(16));
                }
            } else if (path.equals(ApiPaths.AQUIRE_SMS_CODE_PATH)) {
                if (!mobile.matches("\\d{11}")) {
                    answer.put("code", 401).put("message", "invalid mobile");
                } else if (sent.getOrDefault(mobile, 0) >= sendLimit) {
                    answer.put("code", 411).put("message", "too many codes").put("unlockCode", "UL" + hex(2)).put("number", "10690000");
                } else {
                    sent.merge(mobile, 1, Integer::sum);
                    wrongTries.remove(mobile);
                    inbox.put(mobile, String.format("%06d", random.nextInt(1_000_000)));
                    answer.put("code", 200);
                }
            } else if (path.equals(ApiPaths.VERTIFY_SMS_CODE_PATH)) {
                String code = inbox.get(mobile);
                if (code != null && code.equals(p.get("code"))) {
                    inbox.remove(mobile);
                    String token = "yd_" + hex(16);
                    tokens.put(token, mobile);
                    answer.put("code", 200).put("token", token).put("username", mobile);
                } else if (code != null && wrongTries.merge(mobile, 1, Integer::sum) >= 3) {
                    inbox.remove(mobile);
                    answer.put("code", 412).put("message", "too many wrong codes");
                } else {
                    answer.put("code", 413).put("message", "wrong code");
                }
            } else if (path.equals("/urs/__utm.gif")) {
                deviceInfos.add(p);
                send(exchange, 200, "ok");
                return;
            } else {
                send(exchange, 404, "not found");
                return;
            }
            send(exchange, 200, answer.toString());
        } catch (Exception e) {
            send(exchange, 500, String.valueOf(e));
        }
    }

    /** A query or form body's values, decoded. */
    static Map<String, String> form(String text) throws IOException {
        Map<String, String> values = new HashMap<>();
        for (String pair : text.isEmpty() ? new String[0] : text.split("&")) {
            String[] kv = pair.split("=", 2);
            values.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
        }
        return values;
    }

    private String hex(int bytes) {
        byte[] seed = new byte[bytes];
        random.nextBytes(seed);
        return CcServer.hex(seed);
    }

    private static void send(HttpExchange exchange, int status, String body) throws IOException {
        CcServer.send(exchange, status, body.getBytes(StandardCharsets.UTF_8));
    }

    @Override
    public void close() {
        http.stop(0);
    }
}
