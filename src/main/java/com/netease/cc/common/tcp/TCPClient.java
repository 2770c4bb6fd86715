/*
 * Keeps one socket to the CC server. send opens it lazily with a 10 s connect timeout and writes
 * length-prefixed frames under the instance lock. Each connection gets its own daemon reader
 * thread, which hands every frame to TcpHelper. When the reader ends, it clears the socket if that
 * socket is still the current one, so the next send reconnects.
 */
package com.netease.cc.common.tcp;

import com.netease.cc.common.tcp.helper.TcpHelper;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

/**
 * The connection to the CC server, at host:port, made on the first send and again after it
 * closes. Each message is a frame: int length (of what follows), short sid, short cid, UTF-8 JSON.
 * Frames that come in go to TcpHelper.
 */
public final class TCPClient {
    public static String host = "tcp.stream.example";
    public static int port = 7300;
    private static final TCPClient instance = new TCPClient();
    private Socket socket;
    private DataOutputStream out;

    public static TCPClient getInstance() {
        return instance;
    }

    public synchronized boolean isConnected() {
        return socket != null;
    }

    /**
     * The lock is held across connect and write, so frames from several threads never interleave
     * and only one connection is opened; a failed connect leaves socket null and throws to the
     * caller.
     */
    public synchronized void send(short sid, short cid, String json) throws IOException {
        if (socket == null) {
            Socket connection = new Socket();
            connection.connect(new InetSocketAddress(host, port), 10000);
            socket = connection;
            out = new DataOutputStream(new BufferedOutputStream(connection.getOutputStream()));
            Thread reader = new Thread(() -> read(connection), "cc-tcp");
            reader.setDaemon(true);
            reader.start();
        }
        byte[] body = json.getBytes(StandardCharsets.UTF_8);
        // The length counts sid and cid (2 bytes each) plus the body: "{}" is 2 bytes, so 6 is
        // written and the whole frame is 10 bytes.
        out.writeInt(4 + body.length);
        out.writeShort(sid);
        out.writeShort(cid);
        out.write(body);
        out.flush();
    }

    private void read(Socket connection) {
        // Closing this stream when the loop ends also closes the socket.
        try (DataInputStream in = new DataInputStream(new BufferedInputStream(connection.getInputStream()))) {
            while (true) {
                // Reverses the sender's length: a length of 6 leaves a 2-byte body.
                byte[] body = new byte[in.readInt() - 4];
                short sid = in.readShort();
                short cid = in.readShort();
                in.readFully(body);
                TcpHelper.getInstance().onReceive(sid, cid, new String(body, StandardCharsets.UTF_8));
            }
        } catch (IOException e) {
            // The server closed the connection, or the network went.
        }
        synchronized (this) {
            // Only the connection this thread read may be cleared; a newer socket set by send
            // stays.
            if (socket == connection) {
                socket = null;
            }
        }
    }
}
