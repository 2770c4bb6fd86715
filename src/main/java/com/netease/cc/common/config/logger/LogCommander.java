/*
 * Chooses between the new and the old logging setups and applies the choice again whenever app
 * configuration changes. A listener registered on the default EventBus when the class loads reacts
 * to app_config updates by calling init on the main thread. init picks NewLogConfigurer only when
 * the online flag is 1 and the user's uid ends in one of the configured digits. It swaps
 * configurers only when the wanted kind differs, releasing the old one first, then configures the
 * current one on every call. flush forwards to whichever configurer is current.
 */
package com.netease.cc.common.config.logger;

import android.annotation.SuppressLint;
import android.app.Application;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;

import com.netease.cc.common.config.LogSwitchNumbers;
import com.netease.cc.common.config.OnlineAppConfig;
import com.netease.cc.common.config.UserConfig;
import com.netease.cc.event.ConfigUpdateEvent;
import com.netease.cc.utils.app.AppContext;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public final class LogCommander {

    @SuppressWarnings("unused")
    private static final Object eventListener = new EventListener();

    /** Public, since EventBus on the JVM posts to no other subscriber class. */
    public static final class EventListener {
        @Subscribe
        @SuppressLint("CheckResult")
        public final void onEvent(ConfigUpdateEvent event) {
            Log.v("CCLogCommander", "on config update");
            if (event.configKey.equals("app_config")) {
                // Hands init to the main thread whatever thread the event was posted on.
                Observable.just(event).observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<ConfigUpdateEvent>() {
                            @Override
                            public final void accept(ConfigUpdateEvent e) throws Exception {
                                init(AppContext.getApplication());
                            }
                        });
            }

        }
    }

    static {
        EventBus.getDefault().register(eventListener);
    }

    private static LogConfigurer currentConfigurer;

    public static void init(Application application) {
        List<String> strings = new ArrayList<>();
        strings.add("log 会多次初始化,这是正常现象");
        LogConfigurer factory = null;

        boolean enableNewLogByOnlineConfig = false;
        if (OnlineAppConfig.getIntValue("is_open_new_log", 0) == 1) {
            enableNewLogByOnlineConfig = true;
        }

        if (enableNewLogByOnlineConfig && isNumberMatched(LogSwitchNumbers.getNumbers(), UserConfig.getUserUID("0"))) {
            if (!(currentConfigurer instanceof NewLogConfigurer)) {
                factory = new NewLogConfigurer();
            }
        } else {
            if (!(currentConfigurer instanceof OldLogConfigurer)) {
                factory = new OldLogConfigurer();
            }
        }

        // factory is null only when the current configurer is already the wanted kind, so
        // currentConfigurer is non-null here.
        if (factory == null) {
            strings.add("same logger ,cancel create log configer , old configer is " + currentConfigurer.getName());
        }

        if (factory != null) {
            strings.add("set new log configer : " + factory.getName());
            if (currentConfigurer != null) {
                currentConfigurer.release();
                strings.add("release old configer : " + currentConfigurer.getName());
            }
            currentConfigurer = factory;
        }
        // Runs on every call, even without a swap, so levels from fresh online config are applied
        // again.
        currentConfigurer.configure(application);
        // The messages are written only after configure, so they go through the logger that was
        // just set up.
        for (String msg : strings) {
            com.netease.cc.common.log.Log.i("CCLogCommander", msg, true);
        }
    }

    // Matches the last digit of the uid against the configured numbers
    private static boolean isNumberMatched(String[] numbers, @Nullable String uid) {
        if (numbers.length == 0) {
            com.netease.cc.common.log.Log.i("CCLogCommander", "numbers is empty", true);
            return false;
        }
        com.netease.cc.common.log.Log.i("CCLogCommander", "number is " + Arrays.toString(numbers), true);
        if (TextUtils.isEmpty(uid)) {
            return false;
        }
        for (String number : numbers) {
            // A uid of 10086 has the last character 6, so it matches when numbers holds "6".
            if (number.equals(uid.substring(uid.length() - 1))) {
                return true;
            }
        }
        return false;
    }

    public static void flush() {
        if (currentConfigurer != null) {
            currentConfigurer.flush();
        }
    }
}
