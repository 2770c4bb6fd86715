/*
 * Runs JwtHelper against a local CcServer that serves both the HTTP API host and the TCP endpoint,
 * with a logged-in user stored in preferences. Each test starts a helper and waits on the main
 * looper until the listener records an outcome, either "success" or an error string, then checks
 * that exactly one outcome arrived. The cases are a server clock 600 s ahead, a TCP peer that
 * answers without a token, an HTTP body that is not JSON, a timed-out token request, and deciding
 * which errors mean an expired JWT. UrlConstants, TCPClient and TcpHelper are static, so each test
 * sets them before starting a helper.
 */
package com.netease.cc.common.jwt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.util.Base64;

import com.netease.cc.MainLooper;
import com.netease.cc.common.okhttp.utils.HttpException;
import com.netease.cc.common.tcp.TCPClient;
import com.netease.cc.common.tcp.helper.TcpHelper;
import com.netease.cc.constants.ApiConstants;
import com.netease.cc.constants.UrlConstants;
import com.netease.cc.utils.app.AppContext;

import host.CcServer;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class JwtHelperTest {
    private CcServer server;
    /**
     * A thread-safe list, because the test thread polls it while the listener adds to it.
     */
    private final List<String> heard = new CopyOnWriteArrayList<>();
    private final JwtHelper.JwtListener listener = new JwtHelper.JwtListener() {
        @Override
        public void onSuccess() {
            heard.add("success");
        }

        @Override
        public void onFailure(String error) {
            heard.add(error);
        }
    };

    @Before
    public void loggedInAgainstTheServer() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppContext.init(app);
        app.getSharedPreferences("com.netease.cc.config.user", 0).edit()
                .putBoolean("login", true).putString("uid", "12345").putString("eid", "67890").commit();
        server = new CcServer();
        UrlConstants.apiHost = server.httpUrl;
        TCPClient.host = "127.0.0.1";
        TCPClient.port = server.tcpPort;
        // Clears any JWT left by an earlier test, so every test starts without a token.
        JwtHelper.clearJwt();
    }

    @After
    public void stop() throws Exception {
        server.close();
        // Waits until the TCP client has dropped its connection, so the next test does not begin
        // while this one is still connected.
        MainLooper.await(() -> !TCPClient.getInstance().isConnected());
    }

    @Test
    public void jwtIsSignedAgainWithTheServersTimeAfterInvalidTimestamp() throws Exception {
        // The server's clock runs 600 s ahead of the local one.
        server.clockSkew = 600;
        new JwtHelper().start(listener);
        MainLooper.await(() -> !heard.isEmpty());

        assertEquals(List.of("success"), heard);
        // The claims are the second dot-separated part of the JWT, base64url encoded.
        String[] parts = JwtHelper.jwt.split("\\.");
        JSONObject claims = new JSONObject(new String(Base64.decode(parts[1], Base64.URL_SAFE), StandardCharsets.UTF_8));
        assertEquals("12345", claims.getString("uid"));
        // iat must be within 5 s of local time plus 600, so the token was signed with the server's
        // time, not the local clock.
        assertEquals(System.currentTimeMillis() / 1000 + 600, claims.getLong("iat"), 5);
    }

    @Test
    public void aReplyWithoutTokenIsRetriedThreeTimesThenFails() throws Exception {
        AtomicInteger asked = new AtomicInteger();
        AtomicReference<Socket> connection = new AtomicReference<>();
        // Port 0 picks a free loopback port; the client is pointed at it instead of at CcServer.
        try (ServerSocket tokenless = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            TCPClient.port = tokenless.getLocalPort();
            Thread peer = new Thread(() -> {
                try (Socket socket = tokenless.accept();
                     DataInputStream in = new DataInputStream(socket.getInputStream());
                     DataOutputStream out = new DataOutputStream(socket.getOutputStream())) {
                    connection.set(socket);
                    // result 0 with an empty data object: a well-formed reply that carries no
                    // token.
                    byte[] reply = "{\"result\":0,\"data\":{}}".getBytes(StandardCharsets.UTF_8);
                    while (true) {
                        // Each request starts with a 4-byte length; the peer reads and discards
                        // that many bytes, then counts one request.
                        in.readFully(new byte[in.readInt()]);
                        asked.incrementAndGet();
                        // The length written counts the two 2-byte header fields (4 bytes) plus
                        // the JSON body.
                        out.writeInt(4 + reply.length);
                        out.writeShort(3);
                        out.writeShort(28);
                        out.write(reply);
                    }
                } catch (Exception closed) {
                    // the test is over
                }
            });
            peer.setDaemon(true);
            peer.start();
            new JwtHelper().start(listener);
            MainLooper.await(() -> !heard.isEmpty());
            // Closing the accepted socket makes the peer's blocking read throw, which ends its
            // loop.
            connection.get().close();
        }
        assertEquals(List.of("onRecvUserToken > token is null"), heard);
        // Four requests: the first plus three retries, after which the single failure is reported
        // and no JWT is kept.
        assertEquals(4, asked.get());
        assertNull(JwtHelper.jwt);
    }

    @Test
    public void aReplyThatIsNotJsonIsRetriedThenFails() throws Exception {
        // Serves "not json" at the JWT service path under a /files prefix, and the API host is
        // moved under that prefix so the request lands there.
        server.files.put("/files" + ApiConstants.JWT_SERVICE_PATH, "not json".getBytes(StandardCharsets.UTF_8));
        UrlConstants.apiHost = server.httpUrl + "/files";
        new JwtHelper().start(listener);
        MainLooper.await(() -> !heard.isEmpty());
        assertEquals(List.of("requestJwtService > response is not valid json"), heard);
    }

    @Test
    public void aTokenRequestThatTimesOutFailsOnce() throws Exception {
        // With the server closed and a 300 ms timeout, the token request can only time out.
        TcpHelper.timeoutMs = 300;
        server.close();
        new JwtHelper().start(listener);
        MainLooper.await(() -> !heard.isEmpty());
        Thread.sleep(100);
        // Waits and advances another second after the first failure, to check that no second
        // failure is reported.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(List.of("onEvent(TCPTimeoutEvent event) > request user token timeout"), heard);
        // Put back the 10000 ms value that the other tests run with.
        TcpHelper.timeoutMs = 10000;
    }

    @Test
    public void anExpiredJwtIsToldByTheServersBody() {
        // Only an HttpException whose body code is JWT_CLAIM_EXPIRED counts; the same text in
        // another exception type does not.
        assertTrue(JwtHelper.isJwtExpired(new HttpException(401, "{\"code\":\"JWT_CLAIM_EXPIRED\"}")));
        assertFalse(JwtHelper.isJwtExpired(new HttpException(401, "{\"code\":\"INVALID_SIGNATURE\"}")));
        assertFalse(JwtHelper.isJwtExpired(new IllegalStateException("JWT_CLAIM_EXPIRED")));
    }
}
