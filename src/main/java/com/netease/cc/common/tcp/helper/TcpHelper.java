/*
 * Ties requests to answers through one pending list guarded by its own lock. send records a
 * Request and queues the write on a single sender thread. TCPClient's reader calls onReceive, and
 * both the answer and the timeout then run on the main looper, where whichever takes the Request
 * out of the list first wins. Each Request is also its own timeout Runnable, so cancelling the
 * timeout needs that same object.
 */
package com.netease.cc.common.tcp.helper;

import android.os.Handler;
import android.os.Looper;

import com.netease.cc.common.log.Log;
import com.netease.cc.common.tcp.JsonData;
import com.netease.cc.common.tcp.TCPClient;
import com.netease.cc.common.tcp.event.TCPTimeoutEvent;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sends CC TCP requests and hands each answer, matched by sid and cid in the order sent, to the
 * request's handler on the main thread. A request sent with a timeout that gets no answer in
 * timeoutMs is dropped: its handler's onTimeout runs, then, if asked, a TCPTimeoutEvent is posted.
 */
public final class TcpHelper {
    /**
     * Read when each request is sent, so a change affects only later requests.
     */
    public static long timeoutMs = 10000;
    private static final TcpHelper instance = new TcpHelper();
    private final Handler main = new Handler(Looper.getMainLooper());
    private final ExecutorService sender = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "cc-tcp-send");
        thread.setDaemon(true);
        return thread;
    });
    private final List<Request> pending = new ArrayList<>();

    public static TcpHelper getInstance() {
        return instance;
    }

    public void send(String tag, short sid, short cid, JsonData data, boolean timeout, boolean postTimeoutEvent, TcpResponseHandler handler) {
        // A null handler sends without tracking; its answer finds no pending match and is dropped.
        if (handler != null) {
            Request request = new Request(tag, sid, cid, handler, postTimeoutEvent);
            synchronized (pending) {
                pending.add(request);
            }
            // Without a timeout, the request stays pending until its answer or removeRequest takes
            // it.
            if (timeout) {
                main.postDelayed(request, timeoutMs);
            }
        }
        // Serialised on the calling thread, so later changes to data don't reach the sent frame.
        final String json = data.mJsonData.toString();
        // One sender thread keeps frames in call order and keeps connects off the caller; a failed
        // send is only logged, and the request stays pending.
        sender.execute(() -> {
            try {
                TCPClient.getInstance().send(sid, cid, json);
            } catch (IOException e) {
                Log.w("TcpHelper", tag + " not sent: " + e, null, true);
            }
        });
    }

    /** Drops the pending requests sent under tag: neither answer nor timeout reaches them. */
    public void removeRequest(String tag) {
        synchronized (pending) {
            for (Iterator<Request> it = pending.iterator(); it.hasNext(); ) {
                Request request = it.next();
                if (request.tag.equals(tag)) {
                    it.remove();
                    // Also cancels the request's timeout, since the Request is the posted
                    // Runnable.
                    main.removeCallbacks(request);
                }
            }
        }
    }

    /** One frame from the server, which TCPClient hands on. */
    public void onReceive(final short sid, final short cid, final String json) {
        // The matching runs on the main thread, so the handler always runs there too.
        main.post(() -> {
            Request request = null;
            synchronized (pending) {
                // The first match is the oldest pending request with this sid and cid, so two
                // equal requests are answered in send order.
                for (Request waiting : pending) {
                    if (waiting.sid == sid && waiting.cid == cid) {
                        request = waiting;
                        break;
                    }
                }
                // When nothing matched, request is null, and removing null leaves the list
                // unchanged.
                pending.remove(request);
            }
            if (request == null) {
                return;
            }
            main.removeCallbacks(request);
            JsonData data = JsonData.obtain();
            try {
                // A body that isn't JSON still reaches the handler, as an empty object whose
                // success() is false.
                data.mJsonData = new JSONObject(json);
            } catch (JSONException e) {
                Log.w("TcpHelper", "not json: " + json, e, true);
            }
            request.handler.onResponse(request.tag, sid, cid, data);
        });
    }

    private final class Request implements Runnable {
        final String tag;
        final short sid;
        final short cid;
        final TcpResponseHandler handler;
        final boolean postTimeoutEvent;

        Request(String tag, short sid, short cid, TcpResponseHandler handler, boolean postTimeoutEvent) {
            this.tag = tag;
            this.sid = sid;
            this.cid = cid;
            this.handler = handler;
            this.postTimeoutEvent = postTimeoutEvent;
        }

        /** The timeout. */
        @Override
        public void run() {
            synchronized (pending) {
                // Request doesn't override equals, so this removes this very object; false means
                // the answer or removeRequest got it first, and the timeout must not fire as well.
                if (!pending.remove(this)) {
                    return;
                }
            }
            handler.onTimeout(tag, sid, cid);
            if (postTimeoutEvent) {
                EventBus.getDefault().post(new TCPTimeoutEvent(sid, cid));
            }
        }
    }
}
