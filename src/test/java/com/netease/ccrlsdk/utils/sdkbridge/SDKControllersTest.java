/*
 * Checks the SDK bridge controllers after the manager has been initialised with a config and the
 * audio controller. A setRoomInfo command sent through the audio controller sets the room and
 * channel, and getLiveInfo on a new VideoSDKController returns them as JSON. openSDK starts either
 * the phone login screen or that controller's live screen, with config values passed as extras.
 */
package com.netease.ccrlsdk.utils.sdkbridge;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.netease.cc.utils.app.AppContext;
import com.netease.ccrlsdk.CCRecordLiveSDKMgr;
import com.netease.ccrlsdk.LiveSDKInitConfig;
import com.netease.ccrlsdk.live.activity.LivePhoneLoginActivity;
import com.netease.ccrlsdk.live.activity.LiveSettingActivity;
import com.netease.ccrlsdk.live.activity.VoiceLiveActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SDKControllersTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private Intent opened(Class<?> screen) {
        // Takes the most recent start recorded on the application and fails unless it targets the
        // expected activity class. It returns the intent so the caller can check its extras.
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void controllersAnswerAndOpenTheLoginOrTheirLiveScreenWithTheInitConfig() throws Exception {
        AppContext.init(app);
        LiveSDKInitConfig config = new LiveSDKInitConfig();
        config.gameType = "2002";
        config.gameName = "pm02";
        config.mainTag = "聊天";
        config.subTag = "交友";
        config.coverUrl = "https://stream.example/cover.png";
        AudioSDKController audio = new AudioSDKController();
        // The game_type, sub_tag, cover_url and game_name extras checked below come from this
        // config.
        CCRecordLiveSDKMgr.getInstance().init(config, audio);
        audio.controllSDK(new JSONObject("{\"func\":\"setRoomInfo\",\"roomId\":3001,\"channelId\":1}"));
        // A separate VideoSDKController instance reads back the room and channel set through the
        // audio controller.
        JSONObject live = new JSONObject(new VideoSDKController().controllSDK(new JSONObject("{\"func\":\"getLiveInfo\"}")));
        assertEquals(3001, live.getInt("roomId"));
        assertEquals(1, live.getInt("channelId"));

        // With false the login screen opens; with true the live screen opens. Each openSDK call is
        // followed by one opened() read, so starts are used up in order.
        audio.openSDK(false);
        opened(LivePhoneLoginActivity.class);
        audio.openSDK(true);
        Intent voice = opened(VoiceLiveActivity.class);
        assertEquals("2002", voice.getStringExtra("game_type"));
        assertEquals("交友", voice.getStringExtra("sub_tag"));
        assertEquals(config.coverUrl, voice.getStringExtra("cover_url"));
        new VideoSDKController().openSDK(true);
        assertEquals("pm02", opened(LiveSettingActivity.class).getStringExtra("game_name"));
    }
}
