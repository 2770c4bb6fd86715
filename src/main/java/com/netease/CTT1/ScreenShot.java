/*
 * Connects a Unity game to the CCRecord recorder for screen, GL texture or Vulkan capture and clip
 * recording, together with native code from the ScreenShot library. The constructor publishes the
 * instance in a static field, so the static entry points reach the most recently built object.
 * Setup stores the init JSON, and setters such as SetTextureRecord, SetVulkanDeviceAndVKImage,
 * SetQuality and InitGameVoice fill fields. InitOpenglContext then creates the recorder once, and
 * StartCapture turns those fields into a JSON string and a RecordConfig. Recorder calls
 * dereference m_Recorder, so InitOpenglContext must run first; UnInit and Reset release buffers
 * and restore defaults.
 */
package com.netease.CTT1;

import android.content.Intent;
import android.media.projection.MediaProjection;
import android.opengl.EGL14;
import android.opengl.EGLContext;
import android.util.Log;

import com.netease.cc.CCRecord;
import com.netease.cc.Constants;
import com.netease.cc.ICCRecord;
import com.netease.cc.RecordConfig;
import com.netease.cc.ccvkimage.CCHBuffer;
import com.netease.cc.ccvkimage.CCVkImage;
import com.netease.cc.mediaprojection.MediaProjectionUtils;
import com.unity3d.player.UnityPlayer;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import org.json.JSONException;
import org.json.JSONObject;

public class ScreenShot {
    /**
     * Last instance constructed. onActivityResultStatic ignores the call while this is null, but
     * InitOpenglContext uses it without a check.
     */
    private static ScreenShot screenShot;

    /**
     * Forwards an activity result to the live instance, which hands it to MediaProjectionUtils
     * with Unity's current activity so a pending projection request can complete.
     */
    public static void onActivityResultStatic(int requestCode, int resultCode, Intent data) {
        if (screenShot != null) {
            screenShot.onActivityResult(requestCode, resultCode, data);
        }
    }
    private void onActivityResult(int requestCode, int resultCode, Intent data) {
        MediaProjectionUtils.onActivityResult(UnityPlayer.currentActivity,requestCode,resultCode,data);
    }

    /**
     * Receives the VkImage handle that InitOpenglContext obtains from the CCVkImage it creates.
     */
    public native void PushVKImage(long VKImage);
    static {
        // Runs when the class initialises, so every native method here is bound before first use.
        System.loadLibrary("ScreenShot");
    }

    public ScreenShot() {
        // Overwrites any earlier instance, so only the newest one receives static callbacks.
        screenShot = this;
    }

    /**
     * Static and shared across instances. The static SetVulkanDeviceAndVKImage and the instance
     * setters both write it, and Reset returns it to ScreenCapture.
     */
    private static VideoRecordWay m_VideoRecordWay = VideoRecordWay.ScreenCapture;//视频输入方式
    private AudioRecordWay m_AudioRecordWay = AudioRecordWay.MicCapture;//音频录制方式
    /**
     * Index 0 holds the vertical flag and index 1 the horizontal flag, each as 1 or 0; index 2
     * holds levelz. SetTextureRecord fills it and withGameTexture receives it.
     */
    private Object[] textureRatation = new Object[3];

    /**
     * Taken from whatever EGL context is current on the thread calling InitOpenglContext in
     * non-Vulkan modes, and used only for GameTexture config.
     */
    private static EGLContext m_Context;

    /**
     * Only quality 8 stores and sends custom output width, height, fps and bitrate. Reset restores
     * 3.
     */
    private int m_Quality = 3;//录制质量
    private int m_AudioSampleRate;
    private int m_Channels;
    private int m_BitsPerSample;
    private int m_OptionalSize;
    private int m_OptionalAudioPollRateMs;

    /**
     * Device handle from SetVulkanDeviceAndVKImage, used only to build the CCVkImage.
     */
    private static long m_VkDevice;

    private int m_OutVideoWidth;
    private int m_OutVideoHeight;
    private int m_OutVideoFps;
    private long m_OutVideoBitrate;

    private String TAG = "ScreenShot";

    /**
     * Input frame size, -1 until the projection callback, SetTextureRecord or
     * SetVulkanDeviceAndVKImage sets it. SwapData also uses it to size the RGBA buffer.
     */
    private static int m_Width = -1;
    private static int m_Height = -1;

    private int m_TextreId = 0;
    private MediaProjection mp = null;

    private CCRecord m_Recorder = null;
    private RecordConfig m_RecordConfig = null;
    private CCHBuffer m_VulkanBuffer = null;
    private ByteBuffer m_VulkanByteBuffer = null;
    private static CCVkImage m_CCVkimage = null;
    /**
     * Makes InitRecord create the recorder only once per cycle. UnInit does nothing while it is
     * false.
     */
    private boolean m_Init = false;

    private String m_InitJson = "";
    private String m_RecordJson;

    ByteBuffer voiceDataBuffer;
    /**
     * Capacity of voiceDataBuffer. Starting at -1 forces an allocation on the first push.
     */
    int voiceDataBufferSize = -1;
    public native void InitNDK();

    public void SetLut(String fullPathname, boolean Enable, int Ratio) throws IOException {
    }

    /**
     * The mode must already be chosen. In GameVulkanTexture mode this builds a CCVkImage from the
     * stored device and size and passes its handle to native code; otherwise it records the
     * current EGL context. In both cases it then creates the recorder, once.
     */
    public static void InitOpenglContext() {
        if(m_VideoRecordWay == VideoRecordWay.GameVulkanTexture)
        {
            m_CCVkimage = new CCVkImage(m_VkDevice,m_Width,m_Height);

            Log.i("devtag",": m_CCVkimage" +m_CCVkimage.GetVkImage());
            screenShot.PushVKImage(m_CCVkimage.GetVkImage());

        }else {
            m_Context = EGL14.eglGetCurrentContext();
        }
        screenShot.InitRecord();
    }

    /**
     * Keeps the JSON that InitRecord passes to ccGameRecordInit, so it must run before
     * InitOpenglContext. It then starts native setup.
     */
    public int Setup(boolean keepAudio, String initJsonString) {
        m_InitJson = initJsonString;
        InitNDK();
        return 0;
    }

    /**
     * Requests a screen projection through Unity's current activity. The result arrives later via
     * onActivityResultStatic and is only needed for ScreenCapture mode.
     */
    public void SetNewPermissionPolicyEnable(boolean useMore) {

        MediaProjectionUtils.RequestMediaProjection(UnityPlayer.currentActivity, new MediaProjectionUtils.ReqMediaProjectionCallback() {
            @Override
            public void onSuccess(int result, int result2, MediaProjection mediaProjection) {
                // The two success values become the capture width and height, and the projection
                // is kept for GenerateConfig.
                m_Width = result;
                m_Height = result2;
                mp = mediaProjection;
            }

            @Override
            public void onError(int dataCode, String message) {
                // Reports the error to the same Unity method that receives recorder callbacks.
                // Besides the code and message, it fills empty names, recoredType -1 and zero id
                // and progress.
                JSONObject jsonobj = new JSONObject();
                try {
                    jsonobj.put("dataCode", dataCode);
                    jsonobj.put("fileName", "");
                    jsonobj.put("coverName", "");
                    jsonobj.put("recoredType", -1);
                    jsonobj.put("videoID", 0);
                    jsonobj.put("progress", 0);
                    jsonobj.put("jsonMsg", message);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                UnityPlayer.UnitySendMessage("ScreenMonoObject", "OnGameRecordStateCode", jsonobj.toString());
            }
        });

    }

    /**
     * For any quality other than 8, earlier custom output values stay stored but are not sent.
     */
    public void SetQuality(int Quality, int Width, int Height, int FrameFixed, long Bitrate) {
        m_Quality = Quality;
        if (m_Quality == 8) {
            m_OutVideoWidth = Width;
            m_OutVideoHeight = Height;
            m_OutVideoFps = FrameFixed;
            m_OutVideoBitrate = Bitrate;
        }
    }

    /**
     * Recorder state JSON from ccGameRecordInit callbacks goes unchanged to
     * ScreenMonoObject.OnGameRecordStateCode.
     */
    private void InitRecord() {
        if (m_Init) return;
        m_Init = true;
        m_Recorder = new CCRecord();
        m_Recorder.ccGameRecordInit(m_InitJson, new ICCRecord.CCGameRecordCallback() {
            @Override
            public void JsonCallback(String msg) {
                UnityPlayer.UnitySendMessage("ScreenMonoObject", "OnGameRecordStateCode", msg);
            }
        });
    }

    /**
     * Reads every setter's field at call time, so all configuration must be done before
     * StartCapture.
     */
    private void GenerateConfig() {
        JSONObject jsonobj = new JSONObject();
        try {
            jsonobj.put("audioSampleRate", m_AudioSampleRate);
            jsonobj.put("audioChannelCount", m_Channels);
            jsonobj.put("audioBitsPerSample", m_BitsPerSample);
            jsonobj.put("recordQuality", m_Quality);
            if (m_Quality == 8) {
                jsonobj.put("outVideoWidth", m_OutVideoWidth);
                jsonobj.put("outVideoHeight", m_OutVideoHeight);
                jsonobj.put("outVideoFps", m_OutVideoFps);
                jsonobj.put("outVideoBitrate", m_OutVideoBitrate);
            }

            // Sets captureType to 2 for ScreenCapture, 1 for GameTexture and 3 for either Vulkan
            // mode.
            if (m_VideoRecordWay == VideoRecordWay.ScreenCapture) {
                jsonobj.put("captureType", 2);
            } else if (m_VideoRecordWay == VideoRecordWay.GameTexture) {
                jsonobj.put("captureType", 1);
            } else if (m_VideoRecordWay == VideoRecordWay.GameVulkanTexturePushData || m_VideoRecordWay == VideoRecordWay.GameVulkanTexture) {
                jsonobj.put("captureType", 3);
            }
            // Sent as -1 when nothing has set the size.
            jsonobj.put("inputWidth", m_Width);
            jsonobj.put("inputHeight", m_Height);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        m_RecordJson = jsonobj.toString();

        // Each mode hands its own source to the builder: the projection, the texture id with its
        // EGL context and flags, the CCHBuffer or the CCVkImage. If no projection has been
        // granted, mp goes in as null.
        RecordConfig.Builder builder = new RecordConfig.Builder();
        if (m_VideoRecordWay == VideoRecordWay.ScreenCapture) {
            builder.withScreenCapture(mp);
        } else if (m_VideoRecordWay == VideoRecordWay.GameTexture) {
            builder.withGameTexture(m_TextreId, m_Context, textureRatation);
        } else if (m_VideoRecordWay == VideoRecordWay.GameVulkanTexturePushData) {
            builder.withVulkanCapture(m_VulkanBuffer);
        } else if (m_VideoRecordWay == VideoRecordWay.GameVulkanTexture) {
            builder.withVulkanCapture(m_CCVkimage);
        }

        m_RecordConfig = builder.build();
    }

    /**
     * Rebuilds the config on every call, so setter changes made between captures take effect.
     * Returns the recorder's result code.
     */
    public int StartCapture() {
        GenerateConfig();
        JSONObject jsonobj = new JSONObject();
        try {
            jsonobj.put("cmd", "StartCapture");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return m_Recorder.ccGameRecordStartCapture(m_RecordJson, m_RecordConfig);
    }

    /**
     * Stops capture through the generic command path and returns 0 whatever the recorder reports.
     */
    public int StopCapture() {
        JSONObject jsonobj = new JSONObject();
        try {
            jsonobj.put("cmd", "StopCapture");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        m_Recorder.ccGameRecordExecuteCommand(jsonobj.toString());
        return 0;
    }

    public void SetRecordRect(boolean bShowCamera, float offsetx, float offsety, float screenrateX, float screenRateY) {

    }


    /**
     * Converts seconds to milliseconds, so startDeltaSec 5 becomes startDeltaMs 5000, and sends
     * the room, hero and battle ids as decimal strings.
     */
    public int StartRecord(int mode, int videoCacheMs, int delay, int recordType, int roomID, int heroID, int battleID, String chineseHeroName, String englishFileNamePrefix, int startDeltaSec, int endDeltaSec, int comboTimeSec) {
        JSONObject jsonobj = new JSONObject();
        try {
            jsonobj.put("recordType", recordType);//录制类型
            jsonobj.put("englishFileNamePrefix", englishFileNamePrefix);
            jsonobj.put("chineseHeroName", chineseHeroName);
            jsonobj.put("startDeltaMs", startDeltaSec * 1000);//提前多少录制
            jsonobj.put("endDeltaMs", endDeltaSec * 1000);
            jsonobj.put("comboTimeMs", comboTimeSec * 1000);
            jsonobj.put("heroId", Integer.toString(heroID));
            jsonobj.put("battleId", Integer.toString(battleID));
            jsonobj.put("roomId", Integer.toString(roomID));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return m_Recorder.ccGameRecordStartRecord(jsonobj.toString());
    }


    public int PauseRecord(boolean bPause) {
        return 0;
    }

    /**
     * Converts seconds to milliseconds for the recorder, so 30 becomes VideoCacheMs 30000.
     */
    public void SetCacheTime(int seconds) {
        JSONObject jsonobj = new JSONObject();
        try {
            jsonobj.put("cmd", "GameRecordSetVideoCacheMs");
            jsonobj.put("VideoCacheMs", seconds * 1000);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        m_Recorder.ccGameRecordExecuteCommand(jsonobj.toString());
    }


    /**
     * Maps -1, 0, 1 and 2 to the Unknown, Global, Highlight and DeathReplay record types. Any
     * other value stops nothing, and it still returns 0.
     */
    public int Stop(int recordType) {
        if (recordType == -1) {
            m_Recorder.ccGameRecordStop(Constants.GameRecordType.Record_Unknown);
        } else if (recordType == 0) {
            m_Recorder.ccGameRecordStop(Constants.GameRecordType.Global_Record);
        } else if (recordType == 1) {
            m_Recorder.ccGameRecordStop(Constants.GameRecordType.Highlight_Record);
        } else if (recordType == 2) {
            m_Recorder.ccGameRecordStop(Constants.GameRecordType.DeathReplay_Record);
        }
        return 0;
    }

    public void EnableRecordAudio(boolean enable) {

    }

    public void SetCoverSetting(String path, float time, int quality) {

    }

    public void SetWaterMark(boolean enable, String Texture, boolean time, int xpos, int ypos, int width, int height) throws IOException {

    }

    public native void swapBuffer();

    public native void getData(ByteBuffer byteBuffer);

    public native void destroyData();

    /**
     * Sets the input size and picks GameTexture with a GL texture id, flip flags and levelz, or
     * GameVulkanTexturePushData with a CCHBuffer that SwapData fills each frame.
     */
    public void SetTextureRecord(boolean useGameTexture, int width, int height, int texture, boolean vertical, boolean horizontal, int levelz) {
        m_Width = width;
        m_Height = height;

        if (useGameTexture) {
            m_VideoRecordWay = VideoRecordWay.GameTexture;
            m_TextreId = texture;
           // A true vertical flag is stored as 1, false as 0.
           textureRatation[0] = (vertical ? 1 : 0);
           textureRatation[1] = (horizontal ? 1 : 0);
           textureRatation[2] = levelz;
        } else {
            m_VideoRecordWay = VideoRecordWay.GameVulkanTexturePushData;
            m_VulkanBuffer = new CCHBuffer(width, height);
        }
    }

    public void SetRGBARecord() {

    }

    public void SetIFrameInterval(float seconds) {

    }

    /**
     * Only stores the audio format; GenerateConfig later sends sample rate, channel count and bits
     * per sample in the JSON.
     */
    public int InitGameVoice(int sampleRate, int channels, int bitsPerSample, int optionalSize, int optionalAudioPollRateMs) {
        m_AudioRecordWay = AudioRecordWay.GameVoice;
        m_AudioSampleRate = sampleRate;
        m_Channels = channels;
        m_BitsPerSample = bitsPerSample;
        m_OptionalSize = optionalSize;
        m_OptionalAudioPollRateMs = optionalAudioPollRateMs;
        return 0;
    }

    /**
     * Passes the byte array and byte count straight to the recorder.
     */
    public void PushGameVoiceData(byte[] data, int size) {
        m_Recorder.ccGameRecordPushGameVoice(data, size);
    }

    public void PushRGBAData(byte[] data) {

    }

    /**
     * Fills a direct little-endian buffer from native code. The buffer grows only when a larger
     * size arrives, so a push of 4096 bytes followed by one of 2048 reuses the 4096-byte buffer.
     */
    public  void PushGameVoiceDataByIntPtr(int dataSize) {
        if (dataSize > voiceDataBufferSize) {
            voiceDataBufferSize = dataSize;
            voiceDataBuffer = ByteBuffer.allocateDirect(dataSize).order(ByteOrder.LITTLE_ENDIAN);
        }
        // Puts the position back to 0 so each native fill starts at the beginning of the buffer.
        voiceDataBuffer.rewind();
        getVoiceData(voiceDataBuffer);
        m_Recorder.ccGameRecordPushGameVoice(voiceDataBuffer, dataSize);
    }

    public native void getVoiceData(ByteBuffer voiceDataBuffer);

    /**
     * Selects media playback audio when enabled and the microphone otherwise.
     */
    public void EnableAudioPlaybackCapture(boolean enable)
    {
        if (enable)
        {
            m_AudioRecordWay = AudioRecordWay.MediaVoice;
        }
        else
        {
            m_AudioRecordWay = AudioRecordWay.MicCapture;
        }
    }
    /**
     * Sends the token in both cases; only enable differs, as 1 or 0.
     */
    public void EnableCloudStorage(boolean enable, String token) {
        JSONObject jsonobj = new JSONObject();
        try {
            jsonobj.put("cmd", "EnableCloudStorage");
            if (enable) {
                jsonobj.put("enable", 1);
                jsonobj.put("token", token);
            } else {
                jsonobj.put("enable", 0);
                jsonobj.put("token", token);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        m_Recorder.ccGameRecordExecuteCommand(jsonobj.toString());
    }

    public void SetPlayID(String playerID) {
        JSONObject jsonobj = new JSONObject();
        try {
            jsonobj.put("cmd", "GameRecordSetPlayerID");
            jsonobj.put("PlayerID", playerID);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        m_Recorder.ccGameRecordExecuteCommand(jsonobj.toString());
    }

    /**
     * Passes caller-built command JSON through unchanged and returns the recorder's code.
     */
    public int CommandExecute(String commandJson) {
        return m_Recorder.ccGameRecordExecuteCommand(commandJson);
    }

    /**
     * Shuts the recorder down and clears all state, so the next InitOpenglContext builds a fresh
     * recorder.
     */
    public void UnInit() {
        if (!m_Init) return;
        m_Recorder.ccGameRecordUnInit();
        m_Recorder = null;
        Reset();
    }

    /**
     * Also resets the static mode and size shared by every instance. Native frame data is
     * destroyed only if SwapData had allocated the RGBA buffer.
     */
    private void Reset() {
        m_VideoRecordWay = VideoRecordWay.ScreenCapture;
        m_AudioRecordWay = AudioRecordWay.MicCapture;//音频录制方式
        m_Quality = 3;//录制质量
        m_TextreId = 0;
        m_AudioSampleRate = 0;
        m_Channels = 0;
        m_BitsPerSample = 0;
        m_OptionalSize = 0;
        m_OptionalAudioPollRateMs = 0;
        m_Recorder = null;
        m_RecordConfig = null;
        m_InitJson = "";
        if (m_VulkanBuffer != null) {
            m_VulkanBuffer.Release();
            m_VulkanBuffer = null;
        }
        if (m_VulkanByteBuffer != null) {
            m_VulkanByteBuffer = null;
            destroyData();
        }
        if (m_CCVkimage != null) {
            m_CCVkimage.Release();
            m_CCVkimage = null;
        }
        m_Init = false;
        m_Width = -1;
        m_Height = -1;
    }

    /**
     * Per-frame push for GameVulkanTexturePushData. Native code swaps its buffer and copies a
     * width*height*4 byte frame into a direct buffer; 1280x720 gives 3686400 bytes. That frame is
     * then pushed to the CCHBuffer.
     */
    public void SwapData() {
        swapBuffer();
        // The buffer is sized only once, so the input size must stay fixed until Reset.
        if (m_VulkanByteBuffer == null) {
            m_VulkanByteBuffer = ByteBuffer.allocateDirect(m_Width * m_Height * 4).order(ByteOrder.LITTLE_ENDIAN);
        }
        getData(m_VulkanByteBuffer);
        m_VulkanBuffer.PushRGBA(m_VulkanByteBuffer, m_Width * m_Height * 4);
    }

    /**
     * Static, so it needs no instance. It must run before InitOpenglContext for the Vulkan image
     * to be built with this device and size.
     */
    public static void SetVulkanDeviceAndVKImage(long disDevice, int width, int height)
    {
        m_VkDevice = disDevice;
        m_Width = width;
        m_Height = height;
        m_VideoRecordWay = VideoRecordWay.GameVulkanTexture;
    }

}
