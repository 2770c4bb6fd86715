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
 * Stand-in for the performance report server and the video player's statistics server (the maker's,
 * not rebuilt): it listens on 127.0.0.1 at an ephemeral port, keeps the line and the body of each
 * request, answers every one with the status it was given and {"status":N}, and stops by itself
 * after a minute.
 */
public class ReportServer {
    public final List<String> reports = new CopyOnWriteArrayList<>();
    /** Each request's line, e.g. "GET /statics?... HTTP/1.1". */
    public final List<String> requests = new CopyOnWriteArrayList<>();
    /** host:port, the report domain to hand to the client. */
    public final String domain;

    public ReportServer(int status) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            requests.add(exchange.getRequestMethod() + " " + exchange.getRequestURI() + " " + exchange.getProtocol());
            reports.add(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            byte[] answer = ("{\"status\":" + status + "}").getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(status, answer.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(answer);
            }
        });
        server.start();
        domain = "127.0.0.1:" + server.getAddress().getPort();
        new Timer(true).schedule(new TimerTask() {
            @Override
            public void run() {
                server.stop(0);
            }
        }, 60_000);
    }
}
