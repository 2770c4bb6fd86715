/*
 * Shows the live setting screen and, when start-live is pressed, fills LiveInfoManager from the
 * intent and the title field, then runs a new open-live chain whose LiveChainEvent lands in the
 * state line. screenLive() picks the screen title and which chain is built; VoiceLiveActivity
 * overrides it and gameLine to reuse the whole flow. onActivityResult passes the user's screen
 * capture answer on to ProjectionConfig's callback.
 */
package com.netease.ccrlsdk.live.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import com.netease.cc.base.BaseActivity;
import com.netease.cc.common.config.ProjectionConfig;
import com.netease.cc.utils.app.AppContext;
import com.netease.ccrecordlivesdk.R;
import com.netease.ccrlsdk.live.LiveInfoManager;
import com.netease.ccrlsdk.live.interceptor.MediaProjectionInterceptor;
import com.netease.ccrlsdk.live.interceptor.OpenLiveInterceptorChain;
import com.netease.ccrlsdk.live.model.LiveChainEvent;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The screen-live setting screen: the game, a title, and the start-live button, which runs the
 * open-live checks for a screen live; their result shows below it. The screen takes the screen
 * capture answer that the checks ask for.
 */
public class LiveSettingActivity extends BaseActivity {
    /**
     * These intent keys are shared with VoiceLiveActivity, which passes the same two extras and
     * adds its own.
     */
    protected static final String KEY_GAME_TYPE = "game_type";
    protected static final String KEY_GAME_NAME = "game_name";
    private EditText titleInput;
    private TextView stateText;

    public static void start(String gameType, String gameName) {
        open(LiveSettingActivity.class, new Intent().putExtra(KEY_GAME_TYPE, gameType).putExtra(KEY_GAME_NAME, gameName));
    }

    /** Opens a setting screen over the current activity, or in a new task. */
    protected static void open(Class<? extends Activity> screen, Intent extras) {
        // Uses the activity in front when there is one, so that the new screen opens on its task.
        // With only the application context, Android requires FLAG_ACTIVITY_NEW_TASK, which is
        // added below.
        Activity current = AppContext.getCurrentActivity();
        Context context = current != null ? current : AppContext.getContext();
        Intent intent = new Intent(context, screen).putExtras(extras);
        if (current == null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ccrlsdk_activity_live_setting);
        // The subclass hook runs here during onCreate, so an override of screenLive() decides the
        // title as well as the chain.
        initTitle(getString(screenLive() ? R.string.ccrlsdk_live_screen_title : R.string.ccrlsdk_live_voice_title));
        ((TextView) findViewById(R.id.txt_live_game)).setText(gameLine());
        titleInput = findViewById(R.id.input_live_title);
        stateText = findViewById(R.id.txt_live_state);
        findViewById(R.id.btn_start_live).setOnClickListener(v -> startLive());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Called on every resume, including the return from the system's screen capture dialog.
        MediaProjectionInterceptor.postProjectionFailure();
    }

    protected String gameLine() {
        return getIntent().getStringExtra(KEY_GAME_NAME);
    }

    protected boolean screenLive() {
        return true;
    }

    private void startLive() {
        LiveInfoManager info = LiveInfoManager.getInstance();
        // The game and title are written into the shared LiveInfoManager before the chain starts,
        // so the state is in place when the checks run and when getLiveInfo is read.
        info.gameType = getIntent().getStringExtra(KEY_GAME_TYPE);
        info.gameName = getIntent().getStringExtra(KEY_GAME_NAME);
        // The title is trimmed, so input made only of spaces is stored as an empty title.
        info.setTitle(titleInput.getText().toString().trim());
        // Clears the last result so that a stale ready or failure text doesn't stay visible while
        // the new checks run.
        stateText.setText("");
        // Each press builds a new chain with its own index and end flag, so an earlier chain that
        // has already ended cannot affect this run.
        OpenLiveInterceptorChain.forLive(screenLive()).start();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LiveChainEvent event) {
        // Type 1 shows the ready text; any other type shows the chain's reason, which can be null.
        stateText.setText(event.type == 1 ? getString(R.string.ccrlsdk_live_ready) : event.reason);
    }

    /** The user's screen capture answer (request 1, from MediaProjectionInterceptor). */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ProjectionConfig projection = ProjectionConfig.getInstance();
        // Other request codes are ignored, as is an answer that arrives when no check is waiting
        // for it.
        if (requestCode != 1 || projection.projectionCallback == null) {
            return;
        }
        if (resultCode == RESULT_OK) {
            // The projection is stored before onGranted, so the callback can already read it from
            // ProjectionConfig.
            projection.mediaProjection = projection.mediaProjectionManager.getMediaProjection(resultCode, data);
            projection.projectionCallback.onGranted();
        } else {
            projection.projectionCallback.onDenied();
        }
    }
}
