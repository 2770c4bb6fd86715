package host;

import com.netease.cc.constants.ApiConstants;
import com.netease.ccrlsdk.live.LiveRoomHelper;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.Closeable;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONObject;

/**
 * Stand-in for the CC servers (the live service's own servers, not rebuilt), on loopback, ports
 * chosen by the system. TCP (tcpPort; frames of int length, short sid, short cid, UTF-8 JSON):
 * the user-token request (sid 3, cid 28) gets a token that the server issues and keeps; the login
 * (sid 6144, cid 1) with a token that signIn issued gets the uid and ccid of the token's phone
 * number (issued on its first login) and an eid, or result 602 for a number in frozen, and
 * result 1 for any other token; the logout (sid 6144, cid 8)
 * gets result 0; the live room requests (sid LiveRoomHelper.SID_ROOM) for a room in rooms:
 * entering it (the owner gets role 1, others 0) and whether it is streamed (in live); any other
 * request gets result 1.
 * HTTP (httpUrl): the JWT service, which checks the timestamp against its clock (clockSkew seconds
 * ahead of the device's) and the md5 Authentication header against the issued tokens, and signs
 * a JWT; the upload-url service; PUT and GET of the uploaded files; the log-report service, which
 * keeps each report's query; a uid's real-name status (verified if in realNames, adult from 18);
 * the live title check (refused if it holds a banned word). It stops after ten minutes, or on
 * close().
 */
public class CcServer implements Closeable {
    public final String httpUrl;
    public final int tcpPort;
    public volatile long clockSkew;
    public final Map<String, byte[]> files = new ConcurrentHashMap<>();
    public final List<String> reports = Collections.synchronizedList(new ArrayList<>());
    public final Set<String> frozen = ConcurrentHashMap.newKeySet();
    /** The sign-in server whose tokens the login takes; each phone number is one user. */
    public volatile LoginServer signIn;
    private final Map<String, Integer> users = new ConcurrentHashMap<>();
    /** Rooms by id with their owner's ccid, and the rooms streamed now with the streamer's ccid. */
    public final Map<Integer, Integer> rooms = new ConcurrentHashMap<>();
    public final Map<Integer, Integer> live = new ConcurrentHashMap<>();
    /** Real names by uid, with the age; and the words that a live title may not hold. */
    public final Map<String, Integer> realNames = new ConcurrentHashMap<>();
    public final Set<String> bannedWords = ConcurrentHashMap.newKeySet();
    private final Set<String> tokens = ConcurrentHashMap.newKeySet();
    private final Set<Socket> clients = ConcurrentHashMap.newKeySet();
    private final SecureRandom random = new SecureRandom();
    private final byte[] jwtKey = new byte[32];
    private final HttpServer http;
    private final ServerSocket tcp;

    public CcServer() throws IOException {
        random.nextBytes(jwtKey);
        InetAddress loopback = InetAddress.getLoopbackAddress();
        tcp = new ServerSocket(0, 50, loopback);
        tcpPort = tcp.getLocalPort();
        http = HttpServer.create(new InetSocketAddress(loopback, 0), 0);
        http.createContext("/", this::serve);
        http.start();
        httpUrl = "http://127.0.0.1:" + http.getAddress().getPort();
        daemon(() -> {
            try {
                while (true) {
                    Socket client = tcp.accept();
                    synchronized (clients) {
                        if (tcp.isClosed()) {
                            client.close();
                            continue;
                        }
                        clients.add(client);
                    }
                    daemon(() -> answer(client));
                }
            } catch (IOException e) {
                // closed
            }
        });
        new Timer(true).schedule(new TimerTask() {
            @Override
            public void run() {
                close();
            }
        }, 600_000);
    }

    private static void daemon(Runnable job) {
        Thread thread = new Thread(job, "cc-server");
        thread.setDaemon(true);
        thread.start();
    }

    private void answer(Socket client) {
        try (Socket socket = client;
             DataInputStream in = new DataInputStream(new BufferedInputStream(socket.getInputStream()));
             DataOutputStream out = new DataOutputStream(new BufferedOutputStream(socket.getOutputStream()))) {
            while (true) {
                byte[] body = new byte[in.readInt() - 4];
                short sid = in.readShort();
                short cid = in.readShort();
                in.readFully(body);
                JSONObject reply = new JSONObject();
                JSONObject request = new JSONObject(new String(body, StandardCharsets.UTF_8));
                if (sid == 3 && cid == 28) {
                    String token = hex(random.generateSeed(16));
                    tokens.add(token);
                    reply.put("result", 0).put("data", new JSONObject().put("token", token));
                } else if (sid == 6144 && cid == 1) {
                    reply = login(request);
                } else if (sid == 6144 && cid == 8) {
                    reply.put("result", 0);
                } else if (sid == LiveRoomHelper.SID_ROOM && !rooms.containsKey(request.optInt("roomid"))) {
                    reply.put("result", 1).put("reason", "房间不存在");
                } else if (sid == LiveRoomHelper.SID_ROOM && cid == LiveRoomHelper.CID_ENTER_ROOM) {
                    String role = rooms.get(request.optInt("roomid")) == request.optInt("ccid") ? "1" : "0";
                    reply.put("result", 0).put("role_in_current_subcid", role).put("role_in_rootcid", role);
                } else if (sid == LiveRoomHelper.SID_ROOM && cid == LiveRoomHelper.CID_ROOM_VIDEO_STATE) {
                    Integer streamer = live.get(request.optInt("roomid"));
                    reply.put("result", 0).put("ccid", streamer == null ? 0 : streamer)
                            .put("mobileurl", streamer == null ? "" : "rtmp://127.0.0.1/live/" + request.optInt("roomid"));
                } else {
                    reply.put("result", 1).put("reason", "unknown request");
                }
                byte[] bytes = reply.toString().getBytes(StandardCharsets.UTF_8);
                out.writeInt(4 + bytes.length);
                out.writeShort(sid);
                out.writeShort(cid);
                out.write(bytes);
                out.flush();
            }
        } catch (Exception e) {
            // the client went, or the server closed
        }
    }

    private synchronized JSONObject login(JSONObject request) throws Exception {
        LoginServer urs = signIn;
        String phone = urs == null ? null : urs.tokens.get(request.optString("token"));
        if (phone == null) {
            return new JSONObject().put("result", 1).put("reason", "token not issued");
        }
        if (frozen.contains(phone)) {
            return new JSONObject().put("result", 602).put("reason", "account frozen");
        }
        int user = users.computeIfAbsent(phone, p -> users.size() + 1);
        return new JSONObject().put("result", 0).put("data", new JSONObject().put("uid", String.valueOf(100000 + user))
                .put("ccid", String.valueOf(1000 + user)).put("eid", hex(random.generateSeed(8))));
    }

    private void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String raw = exchange.getRequestURI().getRawQuery();
        Map<String, String> query = LoginServer.form(raw == null ? "" : raw);
        try {
            if (path.equals(ApiConstants.JWT_SERVICE_PATH)) {
                jwt(exchange, query);
            } else if (path.equals(ApiConstants.GET_UPLOAD_URL)) {
                if (query.containsKey("product") && query.containsKey("service")) {
                    String name = "/files/" + hex(random.generateSeed(8)) + ".zip";
                    reply(exchange, 200, new JSONObject().put("code", "ok").put("data", new JSONObject()
                            .put("upload_url", httpUrl + name + "?expire=" + query.get("expire"))
                            .put("download_url", httpUrl + name)));
                } else {
                    reply(exchange, 200, new JSONObject().put("code", "invalid_param"));
                }
            } else if (path.startsWith("/files/") && exchange.getRequestMethod().equals("PUT")) {
                if (!"public-read".equals(exchange.getRequestHeaders().getFirst("x-amz-acl"))) {
                    reply(exchange, 403, new JSONObject().put("code", "acl_required"));
                    return;
                }
                files.put(path, exchange.getRequestBody().readAllBytes());
                reply(exchange, 200, new JSONObject().put("code", "ok"));
            } else if (path.startsWith("/files/") && files.containsKey(path)) {
                send(exchange, 200, files.get(path));
            } else if (path.equals(ApiConstants.AUTH_STATUS_PATH)) {
                Integer age = realNames.get(query.get("uid"));
                reply(exchange, 200, new JSONObject().put("code", "ok").put("data", new JSONObject()
                        .put("status", age == null ? 2 : 1).put("adult", age != null && age >= 18)));
            } else if (path.equals(ApiConstants.CHECK_TITLE_PATH)) {
                String title = query.getOrDefault("title", "");
                reply(exchange, 200, new JSONObject().put(title, bannedWords.stream().noneMatch(title::contains)));
            } else if (path.equals(ApiConstants.REPORT_LOG_URL)) {
                reports.add(raw);
                reply(exchange, 200, new JSONObject().put("code", "ok"));
            } else {
                reply(exchange, 404, new JSONObject().put("code", "not_found"));
            }
        } catch (Exception e) {
            send(exchange, 500, String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private void jwt(HttpExchange exchange, Map<String, String> query) throws Exception {
        long now = System.currentTimeMillis() / 1000 + clockSkew;
        String timestamp = query.getOrDefault("timestamp", "");
        if (!timestamp.matches("\\d+") || Math.abs(now - Long.parseLong(timestamp)) > 60) {
            reply(exchange, 400, new JSONObject().put("code", "INVALID_TIMESTAMP").put("time", String.valueOf(now)));
            return;
        }
        String authentication = exchange.getRequestHeaders().getFirst("Authentication");
        boolean signed = false;
        for (String token : tokens) {
            String md5 = hex(MessageDigest.getInstance("MD5").digest(("JWT_ANDROID_" + timestamp + "_" + token).getBytes(StandardCharsets.UTF_8)));
            signed |= md5.equals(authentication);
        }
        if (!signed) {
            reply(exchange, 401, new JSONObject().put("code", "INVALID_SIGNATURE"));
            return;
        }
        Base64.Encoder base64 = Base64.getUrlEncoder().withoutPadding();
        String unsigned = base64.encodeToString("{\"alg\":\"HS256\",\"typ\":\"JWT\"}".getBytes(StandardCharsets.UTF_8)) + "."
                + base64.encodeToString(new JSONObject().put("uid", query.get("uid")).put("eid", query.get("eid"))
                .put("iat", now).put("exp", now + 3600).toString().getBytes(StandardCharsets.UTF_8));
        Mac mac = Mac.getInstance("HmacSHA256");
        mac.init(new SecretKeySpec(jwtKey, "HmacSHA256"));
        String jwt = unsigned + "." + base64.encodeToString(mac.doFinal(unsigned.getBytes(StandardCharsets.UTF_8)));
        reply(exchange, 200, new JSONObject().put("code", "ok").put("data", new JSONObject().put("jwt", jwt)));
    }

    static String hex(byte[] bytes) {
        return String.format("%0" + bytes.length * 2 + "x", new BigInteger(1, bytes));
    }

    private static void reply(HttpExchange exchange, int status, JSONObject body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        send(exchange, status, body.toString().getBytes(StandardCharsets.UTF_8));
    }

    static void send(HttpExchange exchange, int status, byte[] body) throws IOException {
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    @Override
    public void close() {
        http.stop(0);
        try {
            synchronized (clients) {
                tcp.close();
                for (Socket client : clients) {
                    client.close();
                }
            }
        } catch (IOException e) {
            // already closed
        }
    }
}
