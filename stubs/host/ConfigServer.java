package host;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the NERtc SDK config server that Authenticate asks about the app key (the maker's
 * licence check, not rebuilt): on 127.0.0.1 at an ephemeral port, it keeps each request's form
 * body and always refuses the key ({"code":200,"data":[1999]}). It stops after a minute or on close().
 */
public class ConfigServer {
    public final List<String> requests = new CopyOnWriteArrayList<>();
    /** The URL to set as Authenticate's config server. */
    public final String url;
    private final HttpServer server;

    public ConfigServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/nrtc/getSdkConfig.action", exchange -> {
            requests.add(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            byte[] answer = "{\"code\":200,\"data\":[1999]}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, answer.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(answer);
            }
        });
        server.start();
        url = "http://127.0.0.1:" + server.getAddress().getPort() + "/nrtc/getSdkConfig.action";
        new Timer(true).schedule(new TimerTask() {
            @Override
            public void run() {
                close();
            }
        }, 60_000);
    }

    public void close() {
        server.stop(0);
    }
}
