/*
 * Runs an ordered list of checks one at a time. Each check calls back proceed or abort, at once or
 * later. An index marks the current check, and an end flag makes the first outcome final: passing
 * the last check posts LiveChainEvent(1), and any abort releases every check and posts
 * LiveChainEvent(2). Build a new chain for each attempt, since an ended chain cannot be restarted.
 */
package com.netease.ccrlsdk.live.interceptor;

import android.widget.Toast;

import com.netease.cc.common.log.CLog;
import com.netease.cc.common.ui.ToastHelper;
import com.netease.cc.utils.app.AppContext;
import com.netease.ccrlsdk.live.model.LiveChainEvent;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Runs the open-live checks in order. Each proceed() runs the next one; after the last, the chain
 * posts LiveChainEvent(1), the open-live result. An abort releases every check and posts
 * LiveChainEvent(2) with the reason. Once ended, later answers change nothing.
 */
public final class OpenLiveInterceptorChain implements InterceptorChain {
    private static final String TAG = "OpenLiveInterceptorChain";
    /**
     * A mutable copy of the varargs, so forLive can append the screen-only checks after
     * construction.
     */
    private final List<Interceptor> interceptors;
    /**
     * Starts at -1 so that the first proceed moves to check 0.
     */
    private int index = -1;
    private boolean ended;

    public OpenLiveInterceptorChain(Interceptor... interceptors) {
        this.interceptors = new ArrayList<>(Arrays.asList(interceptors));
    }

    /** The checks before a live: screen live (screen true) adds the SDK version and screen capture. */
    public static OpenLiveInterceptorChain forLive(boolean screen) {
        // There are ten shared checks, in this order; screen live appends two more at the end, for
        // twelve.
        OpenLiveInterceptorChain chain = new OpenLiveInterceptorChain(new NetworkInterceptor(),
                new TcpLoginInterceptor(), new RealNameInterceptor(), new AdultCheckInterceptor(),
                new LiveInfoCheckInterceptor(), new TitleValidateInterceptor(), new LivingCheckInterceptor(),
                new EnterRoomInterceptor(), new FloatWindowPermissionInterceptor(), new MicPermissionInterceptor());
        if (screen) {
            chain.interceptors.add(new SdkVersionInterceptor());
            chain.interceptors.add(new MediaProjectionInterceptor());
        }
        return chain;
    }

    public void start() {
        CLog.i(TAG, "start, %d checks", interceptors.size());
        // The first check runs on the caller's thread, and a check that calls proceed at once runs
        // the next one nested inside this call.
        proceed();
    }

    @Override
    public void proceed() {
        if (ended) {
            return;
        }
        // For example, with 3 checks the calls step index through 0, 1 and 2; the fourth proceed
        // makes it 3, which is past the end, so the chain ends and posts success.
        index++;
        if (index < interceptors.size()) {
            interceptors.get(index).intercept(this);
            return;
        }
        // The flag is set before posting, so a proceed that comes in while the event is being
        // handled returns early.
        ended = true;
        CLog.i(TAG, "all checks passed");
        EventBus.getDefault().post(new LiveChainEvent(1));
    }

    /** b2 is kept as the checks give it; nothing reads it. */
    @Override
    public void abort(String reason, boolean toast, boolean b2) {
        if (ended) {
            return;
        }
        // Set first, so that a release() that triggers another proceed or abort cannot post a
        // second result.
        ended = true;
        CLog.i(TAG, "abort at check %d: %s", index, reason);
        // Every check is released, not just the current one, so that any check still waiting for
        // an answer lets go of it.
        for (Interceptor interceptor : interceptors) {
            interceptor.release();
        }
        if (toast) {
            // The application context is used, so the toast does not depend on any screen still
            // being alive.
            ToastHelper.show(AppContext.getApplication(), reason, Toast.LENGTH_SHORT);
        }
        LiveChainEvent event = new LiveChainEvent(2);
        event.reason = reason;
        EventBus.getDefault().post(event);
    }
}
