/*
 * Sets up the world the interceptor tests share. start stores a logged-in user in the user
 * preferences, starts a CcServer with one room and one real-name record, points the HTTP and TCP
 * clients at it and hands the room to the SDK. connect and stop bring the TCP link up and down,
 * and tests call start in setUp and stop in tearDown.
 */
package com.netease.ccrlsdk.live.interceptor;

import android.app.Application;

import com.netease.cc.MainLooper;
import com.netease.cc.common.tcp.JsonData;
import com.netease.cc.common.tcp.TCPClient;
import com.netease.cc.common.tcp.helper.TcpHelper;
import com.netease.cc.constants.UrlConstants;
import com.netease.cc.utils.app.AppContext;
import com.netease.ccrlsdk.utils.sdkbridge.VideoSDKController;

import host.CcServer;

import org.json.JSONObject;

/**
 * The CC servers' stand-in knowing room 3001 (its owner's ccid is 900) and the real name of uid
 * 12345 (aged 25), with the CC code pointed at it; the user 12345 (ccid 900) is logged in and
 * goes live in room 3001.
 */
final class LiveWorld {

    static CcServer start(Application app) throws Exception {
        AppContext.init(app);
        // commit writes synchronously, so login, uid and ccid are in place before any interceptor
        // reads them.
        app.getSharedPreferences("com.netease.cc.config.user", 0).edit()
                .putBoolean("login", true).putString("uid", "12345").putString("ccid", "900").commit();
        CcServer server = new CcServer();
        server.rooms.put(3001, 900);
        server.realNames.put("12345", 25);
        UrlConstants.apiHost = server.httpUrl;
        TCPClient.host = "127.0.0.1";
        TCPClient.port = server.tcpPort;
        room(3001);
        return server;
    }

    /** The room (channel 1) as the game gives it. */
    static void room(int roomId) throws Exception {
        // Goes through the same controllSDK entry as the game, so the SDK holds the room and
        // channel exactly as after a real setRoomInfo call.
        new VideoSDKController().controllSDK(new JSONObject().put("func", "setRoomInfo").put("roomId", roomId).put("channelId", 1));
    }

    /** The CC connection, up as the CC login leaves it. */
    static void connect() throws Exception {
        // The send makes the client open its connection to the server's port; await blocks until
        // TCPClient reports it connected.
        TcpHelper.getInstance().send("TAG_USER_INFO", (short) 3, (short) 28, JsonData.obtain(), false, false, null);
        MainLooper.await(() -> TCPClient.getInstance().isConnected());
    }

    static void stop(CcServer server) throws Exception {
        server.close();
        // Waiting for the disconnect keeps the next test from finding a connection to a closed
        // server.
        MainLooper.await(() -> !TCPClient.getInstance().isConnected());
    }
}
