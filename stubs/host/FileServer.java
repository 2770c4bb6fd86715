package host;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Stand-in for the download server (a server, not rebuilt): serves the files of one folder by
 * name over HTTP on 127.0.0.1, at an ephemeral port. It stops on close, or by itself after 30 s
 * with no request.
 */
public class FileServer implements AutoCloseable {
    private static final long IDLE_MS = 30_000;
    private final HttpServer server;
    private final Timer timer = new Timer("file-server", true);
    private TimerTask stop;

    public FileServer(File folder) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            idle();
            File file = new File(folder, exchange.getRequestURI().getPath().substring(1));
            if (!file.isFile()) {
                exchange.sendResponseHeaders(404, -1);
            } else {
                exchange.sendResponseHeaders(200, file.length());
                try (OutputStream out = exchange.getResponseBody()) {
                    Files.copy(file.toPath(), out);
                }
            }
            exchange.close();
        });
        server.start();
        idle();
    }

    /** The address of a file in the folder. */
    public String url(String name) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/" + name;
    }

    private synchronized void idle() {
        if (stop != null) {
            stop.cancel();
        }
        stop = new TimerTask() {
            @Override
            public void run() {
                close();
            }
        };
        timer.schedule(stop, IDLE_MS);
    }

    @Override
    public void close() {
        timer.cancel();
        server.stop(0);
    }
}
