/*
 * Adapts the low-level engine's sink callbacks to the public NERtc callback interfaces and
 * delivers them on a listener thread. Most events are logged first, and their numeric codes are
 * translated: stream types, device states, network types, mixing errors and probe results. A
 * per-channel NERtcChannelCallback takes precedence when it is set. Otherwise the main
 * NERtcCallback, or its NERtcCallbackEx extension, receives the event; for many events this
 * happens only when the wrapper is marked as the main channel. Every delivery goes through
 * runOnListenerThread, which posts to the configured Handler or runs inline when already on its
 * looper. A few events also time the listener call and report the duration under mEngineLock, so
 * setEngineLock must be called before those events arrive.
 */
package com.netease.lava.nertc.impl;

import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;

import com.netease.lava.nertc.impl.lite.LiteHelper;
import com.netease.lava.nertc.sdk.LastmileProbeResult;
import com.netease.lava.nertc.sdk.NERtcAsrCaptionResult;
import com.netease.lava.nertc.sdk.NERtcCallback;
import com.netease.lava.nertc.sdk.NERtcCallbackEx;
import com.netease.lava.nertc.sdk.NERtcConstants;
import com.netease.lava.nertc.sdk.NERtcUserJoinExtraInfo;
import com.netease.lava.nertc.sdk.NERtcUserLeaveExtraInfo;
import com.netease.lava.nertc.sdk.audio.NERtcAudioProcessObserver;
import com.netease.lava.nertc.sdk.channel.NERtcChannelCallback;
import com.netease.lava.nertc.sdk.video.NERtcVideoStreamType;
import com.netease.lava.webrtc.Logging;
import com.netease.yunxin.lite.LiteEngineCenter;
import com.netease.yunxin.lite.model.LiteSDKAudioVolumeInfo;
import com.netease.yunxin.lite.model.LiteSDKEngineSink;
import com.netease.yunxin.lite.model.LiteSDKProbeEngineSink;
import com.netease.yunxin.lite.model.LiteSDKProbeResult;
import com.netease.yunxin.lite.model.LiteSDKPushStreamingEngineSink;

import java.nio.ByteBuffer;

/**
 * One object implements all three sink interfaces, so the same instance can receive general, probe
 * and push-streaming engine events. The push-streaming first-packet, state-update and
 * stream-type-error hooks have empty bodies, so those events stop here.
 */
public class NERtcSinkWrapper implements LiteSDKEngineSink, LiteSDKProbeEngineSink,
        LiteSDKPushStreamingEngineSink {
    private static final String TAG = "NERtcSinkWrapper";
    /**
     * Base listener for the main channel. Methods that only need the base interface read this
     * field; it is ignored whenever mChannelCallback is non-null.
     */
    private NERtcCallback mCallback = null;
    /**
     * Holds the same object as mCallback when that object also implements NERtcCallbackEx, and
     * null otherwise. Only setCallback assigns it, so the two fields cannot drift apart unless
     * setCallback is bypassed.
     */
    private NERtcCallbackEx mCallbackEx = null;
    private NERtcChannelCallback mChannelCallback = null;
    /**
     * Gates delivery to mCallback/mCallbackEx for channel-scoped events. When false and no channel
     * callback is set, those events are logged and then dropped.
     */
    private boolean mIsMainChannel;

    /**
     * Lock object that reportNotifyEvent synchronizes on while it looks up the main channel's
     * engine. It must be assigned through setEngineLock before any event that is reported through
     * reportNotifyEvent is dispatched.
     */
    private Object mEngineLock = null;
    /**
     * Volatile because onAudioHasHowling reads it directly on the engine's calling thread, not on
     * the listener thread, while the setter may run on another thread.
     */
    private volatile NERtcAudioProcessObserver mAudioProcessObserver = null;

    /**
     * Starts out bound to the main looper, so callbacks reach the UI thread until
     * setCallbackHandler supplies another Handler.
     */
    private Handler mCallbackListener = new Handler(Looper.getMainLooper());

    /**
     * Replaces the main listener and recomputes mCallbackEx in one step. Passing a plain
     * NERtcCallback clears mCallbackEx, which silences every event that needs the extension
     * interface.
     */
    public void setCallback(NERtcCallback callback, boolean isMainChannel) {
        mCallback = callback;
        // The instanceof test decides which extension-only events can reach this listener; a null
        // callback also falls through to the else branch and clears mCallbackEx.
        if (callback instanceof NERtcCallbackEx) {
            mCallbackEx = (NERtcCallbackEx) callback;
        } else {
            mCallbackEx = null;
        }
        mIsMainChannel = isMainChannel;
    }

    public void setEngineLock(Object engineLock) {
        mEngineLock = engineLock;
    }

    /**
     * A null handler is not stored. It is replaced with a fresh main-looper Handler, so
     * runOnListenerThread always has a target after this call.
     */
    public void setCallbackHandler(Handler callbackHandler) {
        Logging.i(TAG, "setListenerHandler, listenerHandler : " + callbackHandler);
        if (callbackHandler == null) {
            mCallbackListener = new Handler(Looper.getMainLooper());
        } else {
            mCallbackListener = callbackHandler;
        }
    }

    /**
     * When non-null, this listener wins over mCallback for channel-scoped events, regardless of
     * mIsMainChannel.
     */
    public void setChannelCallback(NERtcChannelCallback channelCallback) {
        this.mChannelCallback = channelCallback;
    }

    /**
     * The observer is called synchronously from the engine thread (see onAudioHasHowling), so it
     * must not block.
     */
    public void setAudioProcessObserver(NERtcAudioProcessObserver audioProcessObserver) {
        this.mAudioProcessObserver = audioProcessObserver;
    }

    /**
     * The join result is routed through reportNotifyEvent, so the time spent in the listener's
     * onJoinChannel is measured and reported under the event name "OnJoin". Role and rtt are only
     * logged, and errMsg is only logged as well.
     */
    @Override
    public void onJoin(int result, long channelId, long userId, int role, long rtt,
                       long elapsedTime, String errMsg) {
        Logging.i(TAG, "onJoin result: " + result + " ,channelId: " + channelId + " ,userId: " + userId
                + " ,role: " + role + " ,rtt: " + rtt + " ,elapsedTime: "
                + elapsedTime + " ,errMsg: " + errMsg);
        // The main callback is read into a local here, so the posted task uses the listener that
        // was current when the event arrived. mChannelCallback, by contrast, is read again inside
        // the lambda when it runs.
        NERtcCallback callback = this.mCallback;
        // This is the precedence rule used by every channel-scoped event: the channel callback
        // first, then the main callback, and only if this wrapper is the main channel.
        if (mChannelCallback != null) {
            runOnListenerThread(() -> reportNotifyEvent("OnJoin", () ->
                    mChannelCallback.onJoinChannel(result, channelId, elapsedTime, userId)));
        } else if (callback != null && mIsMainChannel) {
            runOnListenerThread(() -> reportNotifyEvent("OnJoin", () ->
                    callback.onJoinChannel(result, channelId, elapsedTime, userId)));
        }
    }

    @Override
    public void onLeave(int result, long channelId) {
        // Only the result code is forwarded; channelId is logged but not passed to either
        // listener.
        Logging.i(TAG, "onLeave result: " + result + " ,channelId: " + channelId);
        NERtcCallback callback = this.mCallback;
        if (mChannelCallback != null) {
            runOnListenerThread(() -> mChannelCallback.onLeaveChannel(result));
        } else if (callback != null && mIsMainChannel) {
            runOnListenerThread(() -> callback.onLeaveChannel(result));
        }
    }

    @Override
    public void onDisconnect(int reason) {
        Logging.i(TAG, "onDisconnect reason: " + reason);
        NERtcCallback callback = this.mCallback;
        if (mChannelCallback != null) {
            runOnListenerThread(() -> mChannelCallback.onDisconnect(reason));
        } else if (callback != null && mIsMainChannel) {
            runOnListenerThread(() -> callback.onDisconnect(reason));
        }
    }

    /**
     * Two notifications are posted in order for one join: first the id-only overload, then the
     * overload carrying NERtcUserJoinExtraInfo. The userName argument is logged only.
     */
    @Override
    public void onUserJoin(long userId, String userName, String customInfo) {
        Logging.i(TAG, "onUserJoin userId: " + userId + " ,userName: " + userName + " ,custom_info: " + customInfo);
        NERtcCallback callback = this.mCallback;
        // One extra-info object is built before routing and shared by whichever listener receives
        // the second notification; only customInfo is filled.
        NERtcUserJoinExtraInfo nERtcUserJoinExtraInfo = new NERtcUserJoinExtraInfo();
        nERtcUserJoinExtraInfo.customInfo = customInfo;
        if (mChannelCallback != null) {
            runOnListenerThread(() -> mChannelCallback.onUserJoined(userId));
        } else if (callback != null && mIsMainChannel) {
            runOnListenerThread(() -> callback.onUserJoined(userId));
        }
        // Same precedence as the first block, repeated so the extended overload is delivered after
        // the id-only one.
        if (mChannelCallback != null) {
            runOnListenerThread(() ->
                    mChannelCallback.onUserJoined(userId, nERtcUserJoinExtraInfo));
        } else if (callback != null && mIsMainChannel) {
            runOnListenerThread(() ->
                    callback.onUserJoined(userId, nERtcUserJoinExtraInfo));
        }
    }

    /**
     * Mirrors onUserJoin: the plain (userId, reason) overload is posted first, then the overload
     * with NERtcUserLeaveExtraInfo holding customInfo.
     */
    @Override
    public void onUserLeave(long userId, int reason, String customInfo) {
        Logging.i(TAG, "onUserLeave userId: " + userId + " ,reason: " + reason);
        NERtcCallback callback = this.mCallback;
        NERtcUserLeaveExtraInfo nERtcUserLeaveExtraInfo = new NERtcUserLeaveExtraInfo();
        nERtcUserLeaveExtraInfo.customInfo = customInfo;
        // When neither branch applies, for example a non-main wrapper with no channel callback,
        // both leave notifications are skipped.
        if (mChannelCallback != null) {
            runOnListenerThread(() -> mChannelCallback.onUserLeave(userId, reason));
        } else if (callback != null && mIsMainChannel) {
            runOnListenerThread(() -> callback.onUserLeave(userId, reason));
        }
        if (mChannelCallback != null) {
            runOnListenerThread(() ->
                    mChannelCallback.onUserLeave(userId, reason, nERtcUserLeaveExtraInfo));
        } else if (callback != null && mIsMainChannel) {
            runOnListenerThread(() ->
                    callback.onUserLeave(userId, reason, nERtcUserLeaveExtraInfo));
        }
    }

    /**
     * A remote user's audio start is turned into a start callback, plus a mute callback when the
     * stream starts already muted. Example: streamType 1 with mute true yields
     * onUserSubStreamAudioStart then onUserSubStreamAudioMute(userId, true).
     */
    @Override
    public void onUserAudioStart(long userId, boolean mute, int streamType) {
        Logging.i(TAG, "onUserAudioStart userId: " + userId + " ,mute: " + mute
                + " , streamType:" + streamType);
        // All listener fields are read inside the posted task, so routing uses the listeners
        // current at delivery time, not at event time.
        runOnListenerThread(() -> {
            NERtcChannelCallback channelCallback = this.mChannelCallback;
            NERtcCallback callback = this.mCallback;
            NERtcCallbackEx callbackEx = this.mCallbackEx;
            // streamType 0: main audio, 1: sub audio
            if (channelCallback != null) {
                // Stream types other than 0 and 1 match neither branch and produce no callback.
                if (streamType == 0) {
                    channelCallback.onUserAudioStart(userId);
                    if (mute) {
                        channelCallback.onUserAudioMute(userId, mute);
                    }
                } else if (streamType == 1) {
                    channelCallback.onUserSubStreamAudioStart(userId);
                    if (mute) {
                        channelCallback.onUserSubStreamAudioMute(userId, mute);
                    }
                }
            } else if (callback != null && mIsMainChannel) {
                // The main stream start uses the base interface, but the follow-up mute needs the
                // extension; with a plain NERtcCallback, a muted start arrives as a start only.
                if (streamType == 0) {
                    callback.onUserAudioStart(userId);
                    if (callbackEx != null && mute) {
                        callbackEx.onUserAudioMute(userId, mute);
                    }
                } else if (callbackEx != null && streamType == 1) {
                    // Sub-stream audio exists only on the extension interface. Without mCallbackEx
                    // the main-channel path drops sub-stream starts entirely.
                    callbackEx.onUserSubStreamAudioStart(userId);
                    if (mute) {
                        callbackEx.onUserSubStreamAudioMute(userId, mute);
                    }
                }
            }
        });
    }

    /**
     * Unlike the start event, main-stream mute also requires the extension on the main-channel
     * path, because onUserAudioMute is not on the base interface. Other stream types are ignored.
     */
    @Override
    public void onUserAudioMute(long userId, boolean mute, int streamType) {
        Logging.i(TAG, "onUserAudioMute userId: " + userId + " ,mute: " + mute
                + " , streamType:" + streamType);

        runOnListenerThread(() -> {
            NERtcChannelCallback channelCallback = this.mChannelCallback;
            NERtcCallbackEx callbackEx = this.mCallbackEx;
            if (streamType == 0) {
                if (channelCallback != null) {
                    channelCallback.onUserAudioMute(userId, mute);
                } else if (callbackEx != null && mIsMainChannel) {
                    callbackEx.onUserAudioMute(userId, mute);
                }
            } else if (streamType == 1) {
                if (channelCallback != null) {
                    channelCallback.onUserSubStreamAudioMute(userId, mute);
                } else if (callbackEx != null && mIsMainChannel) {
                    callbackEx.onUserSubStreamAudioMute(userId, mute);
                }
            }
        });
    }

    /**
     * The main-stream stop uses the base interface, while the sub-stream stop needs the extension.
     * Each listener is read only inside the branch that uses it.
     */
    @Override
    public void onUserAudioStop(long userId, int streamType) {
        Logging.i(TAG, "onUserAudioStop userId: " + userId + " , streamType:" + streamType);
        runOnListenerThread(() -> {
            NERtcChannelCallback channelCallback = this.mChannelCallback;
            if (streamType == 0) {
                NERtcCallback callback = this.mCallback;
                if (channelCallback != null) {
                    channelCallback.onUserAudioStop(userId);
                } else if (callback != null && mIsMainChannel) {
                    callback.onUserAudioStop(userId);
                }
            } else if (streamType == 1) {
                NERtcCallbackEx callbackEx = this.mCallbackEx;
                if (channelCallback != null) {
                    channelCallback.onUserSubStreamAudioStop(userId);
                } else if (callbackEx != null && mIsMainChannel) {
                    callbackEx.onUserSubStreamAudioStop(userId);
                }
            }
        });
    }

    /**
     * The engine's stream type is converted by LiteHelper.getAudioStreamTypeFromLite inside the
     * posted task before either listener sees it.
     */
    @Override
    public void onLocalAudioFirstPacketSent(int streamType) {
        Logging.i(TAG, "onLocalAudioFirstPacketSent streamType: " + streamType);
        NERtcCallbackEx callback = this.mCallbackEx;
        if (mChannelCallback != null) {
            runOnListenerThread(() -> mChannelCallback.onLocalAudioFirstPacketSent(LiteHelper
                    .getAudioStreamTypeFromLite(streamType)));
        } else if (callback != null && mIsMainChannel) {
            runOnListenerThread(() -> callback.onLocalAudioFirstPacketSent(LiteHelper
                    .getAudioStreamTypeFromLite(streamType)));
        }
    }

    /**
     * The streamType argument is only logged; main and sub audio both produce the same userId-only
     * onFirstAudioDataReceived.
     */
    @Override
    public void onUserFirstAudioDataReceived(long userId, int streamType) {
        Logging.i(TAG, "onUserFirstAudioDataReceived userId: " + userId + " ,streamType: " + streamType);
        NERtcCallbackEx callback = this.mCallbackEx;
        if (mChannelCallback != null) {
            runOnListenerThread(() -> mChannelCallback.onFirstAudioDataReceived(userId));
        } else if (callback != null && mIsMainChannel) {
            runOnListenerThread(() -> callback.onFirstAudioDataReceived(userId));
        }
    }

    /**
     * As with first data received, the stream type is logged but not forwarded, so main and sub
     * decodes look identical to the listener.
     */
    @Override
    public void onUserFirstAudioFrameDecoded(long userId, int streamType) {
        Logging.i(TAG, "onUserFirstAudioFrameDecoded userId: " + userId + " ,streamType: " + streamType);
        NERtcCallbackEx callback = this.mCallbackEx;
        if (mChannelCallback != null) {
            runOnListenerThread(() -> mChannelCallback.onFirstAudioFrameDecoded(userId));
        } else if (callback != null && mIsMainChannel) {
            runOnListenerThread(() -> callback.onFirstAudioFrameDecoded(userId));
        }
    }

    /**
     * Device routing is not channel-scoped. It goes to mCallbackEx whenever one is set, regardless
     * of mIsMainChannel or a channel callback.
     */
    @Override
    public void onAudioDeviceRoutingChanged(int routing) {
        Logging.i(TAG, "onAudioDeviceRoutingChanged routing: " + routing);
        final NERtcCallbackEx callbackEx = this.mCallbackEx;
        if (callbackEx != null) {
            int audioRoute;
            // Worked mapping: engine routing 1 stays 1, 2 stays 2, 4 becomes 3, and any other
            // value, for example 3, becomes 0.
            switch (routing) {
                case 1:
                    audioRoute = 1;
                    break;
                case 2:
                    audioRoute = 2;
                    break;
                case 4:
                    audioRoute = 3;
                    break;
                default:
                    audioRoute = 0;
                    break;
            }
            final int finalAudioRoute = audioRoute;
            runOnListenerThread(() -> callbackEx.onAudioDeviceChanged(finalAudioRoute));
        }
    }

    /**
     * Audio device state changes are translated and timed through reportNotifyEvent. Unknown
     * device types are logged as errors and dropped. States other than 3 and 4 are dropped without
     * a log.
     */
    @Override
    public void OnAudioDeviceStateChanged(String deviceId, int type, int state) {
        Logging.i(TAG, "OnAudioDeviceStateChanged, deviceId:" + deviceId
                + ", type:" + type
                + ", state:" + state);
        int nertcDeviceType;
        // Device types 1 and 2 pass through unchanged; anything else ends the method before the
        // state is even looked at.
        switch (type) {
            case 1:
                nertcDeviceType = 1;
                break;
            case 2:
                nertcDeviceType = 2;
                break;
            default:
                Logging.e(TAG, "Unexpected value: " + type);
                return;
        }
        int neStateType;
        // Example: state 3 becomes 1 and state 4 becomes 2; state 0 returns silently.
        switch (state) {
            case 3:
                neStateType = 1;
                break;
            case 4:
                neStateType = 2;
                break;
            default:
                return;
        }
        // Like routing, this event goes to mCallbackEx without checking mIsMainChannel or the
        // channel callback.
        NERtcCallbackEx callbackEx = this.mCallbackEx;
        if (callbackEx != null) {
            int finalDeviceType = nertcDeviceType;
            int finalNeStateType = neStateType;
            runOnListenerThread(() -> reportNotifyEvent("OnAudioDeviceStateChanged", () ->
                    callbackEx.onAudioDeviceStateChange(finalDeviceType, finalNeStateType)));
        }
    }

    /**
     * Device errors feed the same onAudioDeviceStateChange method as state changes, using codes 3
     * and 4 that the state path never produces. Unlike the state path, the call is not timed or
     * reported.
     */
    @Override
    public void OnAudioDeviceError(String deviceId, int type, int error) {
        Logging.e(TAG, "OnAudioDeviceError, deviceId:" + deviceId
                + ", type:" + type
                + ", error:" + error);
        int nertcDeviceType;
        switch (type) {
            case 1:
                nertcDeviceType = 1;
                break;
            case 2:
                nertcDeviceType = 2;
                break;
            default:
                Logging.e(TAG, "Unexpected value: " + type);
                return;
        }
        int neStateType;
        // Errors are grouped in pairs: 1 or 4 become 3, and 2 or 5 become 4. Example: error 5
        // reaches the listener as state 4. Any other error, such as 3, is dropped without a
        // callback.
        switch (error) {
            case 1:
            case 4:
                neStateType = 3;
                break;
            case 2:
            case 5:
                neStateType = 4;
                break;
            default:
                return;
        }
        NERtcCallbackEx callbackEx = this.mCallbackEx;
        if (callbackEx != null) {
            int finalDeviceType = nertcDeviceType;
            int finalNeStateType = neStateType;
            runOnListenerThread(() -> callbackEx.onAudioDeviceStateChange(finalDeviceType,
                    finalNeStateType));
        }
    }

    /**
     * Audio recording progress is passed through unchanged to the extension listener, with no
     * main-channel check.
     */
    @Override
    public void onAudioRecording(int code, String filePath) {
        Logging.i(TAG, "onAudioRecording, code: " + code + ", filePath: " + filePath);
        final NERtcCallbackEx callbackEx = this.mCallbackEx;
        if (callbackEx != null) {
            runOnListenerThread(() -> callbackEx.onAudioRecording(code, filePath));
        }
    }

    /**
     * Not posted to the listener Handler: the observer runs on whatever thread the engine uses for
     * this sink call. The field is read twice, so a concurrent clear between the check and the
     * call is not guarded here.
     */
    @Override
    public void onAudioHasHowling(boolean isHasHowling) {
        if (mAudioProcessObserver != null) {
            mAudioProcessObserver.onAudioHasHowling(isHasHowling);
        }
    }

    /**
     * Both volume overloads are fired back to back inside one posted task, so a listener sees the
     * plain volume and then the volume with the voice-activity flag in the same turn. Nothing is
     * logged for this event.
     */
    @Override
    public void onLocalAudioVolumeIndication(int volume, boolean vadFlag) {
        NERtcCallbackEx callback = this.mCallbackEx;
        if (mChannelCallback != null) {
            runOnListenerThread(() -> {
                mChannelCallback.onLocalAudioVolumeIndication(volume);
                mChannelCallback.onLocalAudioVolumeIndication(volume, vadFlag);
            });
        } else if (callback != null && mIsMainChannel) {
            runOnListenerThread(() -> {
                callback.onLocalAudioVolumeIndication(volume);
                callback.onLocalAudioVolumeIndication(volume, vadFlag);
            });
        }
    }

    /**
     * A null speaker array is dropped before routing. The 64-bit total is narrowed to int when it
     * is passed on, and the engine's LiteSDKAudioVolumeInfo array reference is handed to the
     * listener as is.
     */
    @Override
    public void onRemoteAudioVolumeIndication(LiteSDKAudioVolumeInfo[] speakers, long totalVolume) {
        if (speakers == null) {
            return;
        }
        NERtcCallbackEx callback = this.mCallbackEx;
        if (mChannelCallback != null) {
            runOnListenerThread(() ->
                    mChannelCallback.onRemoteAudioVolumeIndication(speakers, (int) totalVolume));
        } else if (callback != null && mIsMainChannel) {
            runOnListenerThread(() ->
                    callback.onRemoteAudioVolumeIndication(speakers, (int) totalVolume));
        }
    }

    /**
     * The best video profile is derived from the reported width and height, except that fake video
     * uses profile 6. Legacy per-stream callbacks are then emitted for stream types 2 and 3,
     * followed by the typed callback for every stream type.
     */
    @Override
    public void onUserVideoStart(long userId, int width, int height, boolean mute, int streamType,
                                 boolean isFakeVideo) {
        Logging.i(TAG, "onUserVideoStart userId: " + userId + " ,width: " + width
                + " ,height: " + height + " ,mute: " + mute + " ,streamType: " + streamType
                + " ,isFakeVideo: " + isFakeVideo);
        // fake video always reports a fixed profile
        int profileType = isFakeVideo ? 6
                : LiteEngineCenter.getBestVideoProfileType(width, height);
        // Type 2 uses the legacy main-video start; type 3 uses the legacy sub-stream start; types
        // 4, 5 and others skip this block and only get the typed callback below.
        if (streamType == 2) {
            NERtcCallback callback = this.mCallback;
            if (mChannelCallback != null) {
                runOnListenerThread(() -> {
                    mChannelCallback.onUserVideoStart(userId, profileType);
                    if (mute) {
                        mChannelCallback.onUserVideoMute(userId, mute);
                    }
                });
            } else if (callback != null && mIsMainChannel) {
                // The legacy start goes through the base interface. The matching legacy mute needs
                // mCallbackEx, which is read inside the task when it runs.
                runOnListenerThread(() -> {
                    callback.onUserVideoStart(userId, profileType);
                    NERtcCallbackEx callbackEx = this.mCallbackEx;
                    if (mute && callbackEx != null) {
                        callbackEx.onUserVideoMute(userId, mute);
                    }
                });
            }
        } else if (streamType == 3) {
            NERtcCallbackEx callback = this.mCallbackEx;
            if (mChannelCallback != null) {
                runOnListenerThread(() -> mChannelCallback.onUserSubStreamVideoStart(userId, profileType));
            } else if (callback != null && mIsMainChannel) {
                runOnListenerThread(() -> callback.onUserSubStreamVideoStart(userId, profileType));
            }
        }

        // This second block always runs. For streamType 2 the listener therefore gets a legacy
        // start and then a typed start with kNERtcVideoStreamTypeMain, each followed by a mute
        // when mute is true.
        NERtcCallbackEx callback = this.mCallbackEx;
        if (mChannelCallback != null) {
            runOnListenerThread(() -> {
                mChannelCallback.onUserVideoStart(userId, toNeRtcVideoType(streamType),
                        profileType);
                if (mute) {
                    mChannelCallback.onUserVideoMute(toNeRtcVideoType(streamType), userId, mute);
                }
            });
        } else if (callback != null && mIsMainChannel) {
            runOnListenerThread(() -> {
                callback.onUserVideoStart(userId, toNeRtcVideoType(streamType), profileType);
                if (mute) {
                    callback.onUserVideoMute(toNeRtcVideoType(streamType), userId, mute);
                }
            });
        }
    }

    /**
     * A mute for streamType 2 is delivered twice: first the legacy overload without a type, then
     * the typed overload. Other stream types get only the typed one, converted by
     * toNeRtcVideoType.
     */
    @Override
    public void onUserVideoMute(long userId, boolean mute, int streamType) {
        Logging.i(TAG, "onUserVideoMute userId: " + userId + " ,mute: " + mute + " ,streamType: " + streamType);
        NERtcCallbackEx callback = this.mCallbackEx;

        if (mChannelCallback != null) {
            runOnListenerThread(() -> {
                if (streamType == 2) {
                    mChannelCallback.onUserVideoMute(userId, mute);
                }
                mChannelCallback.onUserVideoMute(toNeRtcVideoType(streamType), userId, mute);
            });
        } else if (callback != null && mIsMainChannel) {
            runOnListenerThread(() -> {
                if (streamType == 2) {
                    callback.onUserVideoMute(userId, mute);
                }
                callback.onUserVideoMute(toNeRtcVideoType(streamType), userId, mute);
            });
        }
    }

    /**
     * Follows the same two-step pattern as onUserVideoStart: a legacy stop for types 2 and 3, then
     * a typed stop for every type. Type 2 selects the base interface and type 3 the extension.
     */
    @Override
    public void onUserVideoStop(long userId, int streamType) {
        Logging.i(TAG, "onUserVideoStop userId: " + userId + " ,streamType: " + streamType);

        if (streamType == 2) {
            NERtcCallback callback = this.mCallback;
            if (mChannelCallback != null) {
                runOnListenerThread(() -> mChannelCallback.onUserVideoStop(userId));
            } else if (callback != null && mIsMainChannel) {
                runOnListenerThread(() -> callback.onUserVideoStop(userId));
            }
        } else if (streamType == 3) {
            NERtcCallbackEx callback = this.mCallbackEx;
            if (mChannelCallback != null) {
                runOnListenerThread(() -> mChannelCallback.onUserSubStreamVideoStop(userId));
            } else if (callback != null && mIsMainChannel) {
                runOnListenerThread(() -> callback.onUserSubStreamVideoStop(userId));
            }
        }

        // A separate local is used for this second block because the earlier ones were scoped to
        // their branches; the typed stop needs the extension interface.
        NERtcCallbackEx callback = this.mCallbackEx;
        if (mChannelCallback != null) {
            runOnListenerThread(() -> mChannelCallback.onUserVideoStop(userId,
                    toNeRtcVideoType(streamType)));
        } else if (callback != null && mIsMainChannel) {
            runOnListenerThread(() -> callback.onUserVideoStop(userId, toNeRtcVideoType(streamType)));
        }
    }

    /**
     * The legacy id-only callback is added for main video (type 2) before the typed callback.
     * Example: type 3 yields only onFirstVideoDataReceived(kNERtcVideoStreamTypeSub, userId).
     */
    @Override
    public void onUserFirstVideoDataReceived(long userId, int streamType) {
        Logging.i(TAG, "onUserFirstVideoDataReceived userId: " + userId + " ,streamType: " + streamType);
        NERtcCallbackEx callback = this.mCallbackEx;
        if (mChannelCallback != null) {
            runOnListenerThread(() -> {
                if (streamType == 2) {
                    mChannelCallback.onFirstVideoDataReceived(userId);
                }
                mChannelCallback.onFirstVideoDataReceived(toNeRtcVideoType(streamType), userId);
            });
        } else if (callback != null && mIsMainChannel) {
            runOnListenerThread(() -> {
                if (streamType == 2) {
                    callback.onFirstVideoDataReceived(userId);
                }
                callback.onFirstVideoDataReceived(toNeRtcVideoType(streamType), userId);
            });
        }
    }

    /**
     * Same pattern as first data received: type 2 fires the legacy (userId, width, height)
     * overload first, and every type then fires the typed overload with the decoded dimensions.
     */
    @Override
    public void onUserFirstVideoFrameDecoded(long userId, int streamType, int width, int height) {
        Logging.i(TAG, "onUserFirstVideoFrameDecoded userId: " + userId + " ,streamType: " + streamType
                + " ,width: " + width + " ,height: " + height);
        NERtcCallbackEx callback = this.mCallbackEx;
        if (mChannelCallback != null) {
            runOnListenerThread(() -> {
                if (streamType == 2) {
                    mChannelCallback.onFirstVideoFrameDecoded(userId, width, height);
                }
                mChannelCallback.onFirstVideoFrameDecoded(toNeRtcVideoType(streamType), userId,
                        width, height);
            });
        } else if (callback != null && mIsMainChannel) {
            runOnListenerThread(() -> {
                if (streamType == 2) {
                    callback.onFirstVideoFrameDecoded(userId, width, height);
                }
                callback.onFirstVideoFrameDecoded(toNeRtcVideoType(streamType), userId, width,
                        height);
            });
        }
    }

    /**
     * Only the typed overload exists for first render, so there is a single callback with the
     * elapsed time passed through.
     */
    @Override
    public void onUserFirstVideoFrameRender(long userId, int streamType, int width, int height,
                                            long elapsedTime) {
        Logging.i(TAG, "onUserFirstVideoFrameRender, userId:" + userId + ", streamType:"
                + streamType + ", width:" + width + ", height:" + height + ", elapsedTime:" + elapsedTime);
        NERtcCallbackEx callback = this.mCallbackEx;
        if (mChannelCallback != null) {
            runOnListenerThread(() -> mChannelCallback.onFirstVideoFrameRender(userId,
                    toNeRtcVideoType(streamType), width, height, elapsedTime));
        } else if (callback != null && mIsMainChannel) {
            runOnListenerThread(() -> callback.onFirstVideoFrameRender(userId,
                    toNeRtcVideoType(streamType), width, height, elapsedTime));
        }
    }

    /**
     * The engine's channel state is converted by LiteHelper.liteChannelStateToSDK and delivered as
     * a connection-state change. The listener call is timed and reported as
     * "OnChannelStateChanged"; reason passes through unchanged.
     */
    @Override
    public void onChannelStateChanged(int state, int reason) {
        Logging.i(TAG, "onChannelStateChanged state: " + state + " ,reason: " + reason);
        NERtcCallbackEx callback = this.mCallbackEx;
        if (mChannelCallback != null) {
            runOnListenerThread(() ->
                    reportNotifyEvent("OnChannelStateChanged", () ->
                            mChannelCallback.onConnectionStateChanged(LiteHelper.liteChannelStateToSDK(state), reason)));
        } else if (callback != null && mIsMainChannel) {
            runOnListenerThread(() ->
                    reportNotifyEvent("OnChannelStateChanged", () ->
                            callback.onConnectionStateChanged(LiteHelper.liteChannelStateToSDK(state), reason)));
        }
    }

    /**
     * Only engine states 3 and 4 are forwarded, as 1 and 2 respectively. The -1 sentinel catches
     * every other state, which is dropped after logging. The listener call is timed through
     * reportNotifyEvent.
     */
    @Override
    public void onVideoDeviceStateChanged(String deviceId, int deviceState) {
        Logging.i(TAG, "onVideoDeviceStateChanged deviceId: " + deviceId + " ,deviceState: " + deviceState);
        NERtcCallbackEx callback = this.mCallbackEx;
        if (callback != null) {
            int type = -1;
            switch (deviceState) {
                case 3:
                    type = 1;
                    break;
                case 4:
                    type = 2;
                    break;
            }
            if (type == -1) {
                return;
            }
            int finalType = type;
            runOnListenerThread(() -> reportNotifyEvent("OnVideoDeviceStateChanged", () ->
                    callback.onVideoDeviceStageChange(finalType)));
        }
    }

    /**
     * Video device errors reuse onVideoDeviceStageChange with codes above the state path's range.
     * Worked mapping: error 0 becomes 4, error 3 stays 3, and any other error, for example 1,
     * becomes 5. Unlike the state path, errors are never dropped here.
     */
    @Override
    public void onVideoDeviceError(String deviceId, int deviceError) {
        Logging.i(TAG, "onVideoDeviceError deviceId: " + deviceId + " ,deviceError: " + deviceError);
        NERtcCallbackEx callback = this.mCallbackEx;
        if (callback != null) {
            int errorType;
            switch (deviceError) {
                case 0:
                    errorType = 4;
                    break;
                case 3:
                    errorType = 3;
                    break;
                default:
                    errorType = 5;
            }
            int finalErrorType = errorType;
            runOnListenerThread(() -> callback.onVideoDeviceStageChange(finalErrorType));
        }
    }

    /**
     * The four edges are packed into a new android.graphics.Rect inside the posted task; no
     * ordering or bounds check is applied to them.
     */
    @Override
    public void onCameraFocusChanged(int left, int top, int right, int bottom) {
        Logging.i(TAG, "onCameraFocusChanged left: " + left + " ,top: " + top
                + " ,right: " + right + " ,bottom: " + bottom);
        NERtcCallbackEx callback = this.mCallbackEx;
        if (callback != null) {
            runOnListenerThread(() -> callback.onCameraFocusChanged(new Rect(left, top, right, bottom)));
        }
    }

    @Override
    public void onCameraExposureChanged(int left, int top, int right, int bottom) {
        Logging.i(TAG, "onCameraExposureChanged left: " + left + " ,top: " + top
                + " ,right: " + right + " ,bottom: " + bottom);
        NERtcCallbackEx callback = this.mCallbackEx;
        if (callback != null) {
            runOnListenerThread(() -> callback.onCameraExposureChanged(new Rect(left, top, right, bottom)));
        }
    }

    /**
     * The engine network code is translated before posting. The SDK value is logged through
     * RtcConnectionType.toString so both numbering schemes appear in the log.
     */
    @Override
    public void onNetworkTypeChanged(int newType) {
        Logging.i(TAG, "onNetworkTypeChanged, newType:" + newType);
        NERtcCallbackEx callback = this.mCallbackEx;
        if (callback != null) {
            int neType = liteNetWorkToSDK(newType);
            Logging.i(TAG, "onNetworkTypeChanged: " + RtcConnectionType.toString(neType));
            runOnListenerThread(() -> callback.onConnectionTypeChanged(neType));
        }
    }

    /**
     * Engine network codes 1 to 6, 8 and 9 map to their NERtcConstants.ConnectionType constants.
     * Code 7, and any value outside the list, falls back to CONNECTION_UNKNOWN.
     */
    private int liteNetWorkToSDK(int newType) {
        switch (newType) {
            case 1:
                return NERtcConstants.ConnectionType.CONNECTION_ETHERNET;
            case 2:
                return NERtcConstants.ConnectionType.CONNECTION_WIFI;
            case 3:
                return NERtcConstants.ConnectionType.CONNECTION_2G;
            case 4:
                return NERtcConstants.ConnectionType.CONNECTION_3G;
            case 5:
                return NERtcConstants.ConnectionType.CONNECTION_4G;
            case 6:
                return NERtcConstants.ConnectionType.CONNECTION_5G;
            case 8:
                return NERtcConstants.ConnectionType.CONNECTION_BLUETOOTH;
            case 9:
                return NERtcConstants.ConnectionType.CONNECTION_NONE;
            default:
                return NERtcConstants.ConnectionType.CONNECTION_UNKNOWN;
        }
    }

    /**
     * Mixing state is flattened into one listener code. State 0 is forwarded as 0, while state 1
     * is interpreted through errorCode. Any other state posts nothing.
     */
    @Override
    public void onAudioMixingStateChanged(int state, int errorCode) {
        Logging.i(TAG, "onAudioMixingStateChanged, state:" + state + ", errorCode:" + errorCode);
        NERtcCallbackEx callback = this.mCallbackEx;
        if (callback == null) {
            return;
        }
        switch (state) {
            case 0:
                runOnListenerThread(() -> callback.onAudioMixingStateChanged(0));
                break;
            case 1:
                // Error codes 3 to 15 map to listener codes 1 to 13 by subtracting 2. Example:
                // errorCode 7 posts onAudioMixingStateChanged(5). Codes below 3 or above 15 post
                // nothing, so a state-1 event with errorCode 2 is silently dropped.
                switch (errorCode) {
                    case 3: {
                        runOnListenerThread(() -> callback.onAudioMixingStateChanged(1));
                        break;
                    }
                    case 4: {
                        runOnListenerThread(() -> callback.onAudioMixingStateChanged(2));
                        break;
                    }
                    case 5: {
                        runOnListenerThread(() -> callback.onAudioMixingStateChanged(3));
                        break;
                    }
                    case 6: {
                        runOnListenerThread(() -> callback.onAudioMixingStateChanged(4));
                        break;
                    }
                    case 7: {
                        runOnListenerThread(() -> callback.onAudioMixingStateChanged(5));
                        break;
                    }
                    case 8: {
                        runOnListenerThread(() -> callback.onAudioMixingStateChanged(6));
                        break;
                    }
                    case 9: {
                        runOnListenerThread(() -> callback.onAudioMixingStateChanged(7));
                        break;
                    }
                    case 10: {
                        runOnListenerThread(() -> callback.onAudioMixingStateChanged(8));
                        break;
                    }
                    case 11: {
                        runOnListenerThread(() -> callback.onAudioMixingStateChanged(9));
                        break;
                    }
                    case 12: {
                        runOnListenerThread(() -> callback.onAudioMixingStateChanged(10));
                        break;
                    }
                    case 13: {
                        runOnListenerThread(() -> callback.onAudioMixingStateChanged(11));
                        break;
                    }
                    case 14: {
                        runOnListenerThread(() -> callback.onAudioMixingStateChanged(12));
                        break;
                    }
                    case 15: {
                        runOnListenerThread(() -> callback.onAudioMixingStateChanged(13));
                        break;
                    }
                    default:
                        break;
                }
        }
    }

    /**
     * The timestamp is not logged here, and it is forwarded unchanged to the extension listener
     * without a main-channel check.
     */
    @Override
    public void onAudioMixingTimestampUpdate(long timestamp) {
        NERtcCallbackEx callback = this.mCallbackEx;
        if (callback != null) {
            runOnListenerThread(() -> callback.onAudioMixingTimestampUpdate(timestamp));
        }
    }

    /**
     * Effect completion and effect timestamps go only to mCallbackEx and are not routed to a
     * channel callback.
     */
    @Override
    public void onAudioEffectFinished(int effectId) {
        Logging.i(TAG, "onAudioEffectFinished, effectId:" + effectId);
        NERtcCallbackEx callback = this.mCallbackEx;
        if (callback != null) {
            runOnListenerThread(() -> callback.onAudioEffectFinished(effectId));
        }
    }

    @Override
    public void onAudioEffectTimestampUpdate(int effectId, long timestamp) {
        Logging.i(TAG, "onAudioEffectTimestampUpdate, effectId:" + effectId + ", timestamp: " + timestamp);
        NERtcCallbackEx callback = this.mCallbackEx;
        if (callback != null) {
            runOnListenerThread(() -> callback.onAudioEffectTimestampUpdate(effectId, timestamp));
        }
    }

    /**
     * Live-stream state uses the usual channel precedence and forwards taskId, url and stateCode
     * unchanged.
     */
    @Override
    public void onLiveStreamState(String taskId, String url, int stateCode) {
        Logging.i(TAG, "onLiveStreamState, taskId:" + taskId + ", url:" + url + ", stateCode:" + stateCode);
        NERtcCallbackEx callback = this.mCallbackEx;
        if (mChannelCallback != null) {
            runOnListenerThread(() -> mChannelCallback.onLiveStreamState(taskId, url, stateCode));
        } else if (callback != null && mIsMainChannel) {
            runOnListenerThread(() -> callback.onLiveStreamState(taskId, url, stateCode));
        }
    }

    /**
     * Errors and warnings follow the same precedence; on the main-channel path they need the
     * extension interface, so a plain NERtcCallback never sees them.
     */
    @Override
    public void onError(int errorCode) {
        Logging.e(TAG, "onError, errorCode:" + errorCode);
        NERtcCallbackEx callback = this.mCallbackEx;
        if (mChannelCallback != null) {
            runOnListenerThread(() -> mChannelCallback.onError(errorCode));
        } else if (callback != null && mIsMainChannel) {
            runOnListenerThread(() -> callback.onError(errorCode));
        }
    }

    @Override
    public void onWarning(int warningCode) {
        Logging.w(TAG, "onWarning, warningCode:" + warningCode);
        NERtcCallbackEx callback = this.mCallbackEx;
        if (mChannelCallback != null) {
            runOnListenerThread(() -> mChannelCallback.onWarning(warningCode));
        } else if (callback != null && mIsMainChannel) {
            runOnListenerThread(() -> callback.onWarning(warningCode));
        }
    }

    /**
     * API execution results are forwarded without a log line, using the usual channel-first
     * routing.
     */
    @Override
    public void onApiCallExecuted(String apiName, int result, String message) {
        NERtcCallbackEx callback = this.mCallbackEx;
        if (mChannelCallback != null) {
            runOnListenerThread(() -> mChannelCallback.onApiCallExecuted(apiName, result, message));
        } else if (callback != null && mIsMainChannel) {
            runOnListenerThread(() -> callback.onApiCallExecuted(apiName, result, message));
        }
    }

    /**
     * The channel callback receives channelId and userId. The main listener's onReconnectingStart
     * takes no arguments, so the ids are only logged on that path.
     */
    @Override
    public void OnRejoinStart(long channelId, long userId) {
        Logging.i(TAG, "OnRejoinStart, channelId:" + channelId + ", userId:" + userId);
        NERtcCallbackEx callback = this.mCallbackEx;
        if (mChannelCallback != null) {
            runOnListenerThread(() -> mChannelCallback.onReconnectingStart(channelId, userId));
        } else if (callback != null && mIsMainChannel) {
            runOnListenerThread(callback::onReconnectingStart);
        }
    }

    /**
     * userId is logged but dropped; both listeners receive only the result and the channel id.
     */
    @Override
    public void OnRejoin(int result, long channelId, long userId) {
        Logging.i(TAG, "OnRejoin, result:" + result + ", channelId:" + channelId + ", userId:" + userId);
        NERtcCallbackEx callback = this.mCallbackEx;
        if (mChannelCallback != null) {
            runOnListenerThread(() -> mChannelCallback.onReJoinChannel(result, channelId));
        } else if (callback != null && mIsMainChannel) {
            runOnListenerThread(() -> callback.onReJoinChannel(result, channelId));
        }
    }

    /**
     * The role change uses the base interface, so it reaches the main listener even without the
     * extension.
     */
    @Override
    public void onUserRoleChanged(int oldRole, int newRole) {
        Logging.i(TAG, "onUserRoleChanged, oldRole:" + oldRole + ", newRole:" + newRole);
        NERtcCallback callback = this.mCallback;
        if (mChannelCallback != null) {
            runOnListenerThread(() -> mChannelCallback.onClientRoleChange(oldRole, newRole));
        } else if (callback != null && mIsMainChannel) {
            runOnListenerThread(() -> callback.onClientRoleChange(oldRole, newRole));
        }
    }

    /**
     * The engine stream type is converted with toNeRtcVideoType, so an unrecognised value is
     * reported as the main stream.
     */
    @Override
    public void onPublishFallbackToAudioOnly(boolean isFallback, int streamType) {
        Logging.i(TAG, "onPublishFallbackToAudioOnly, isFallback:" + isFallback
                + ", streamType:" + streamType);
        NERtcCallbackEx callback = this.mCallbackEx;
        if (mChannelCallback != null) {
            runOnListenerThread(() -> mChannelCallback.onLocalPublishFallbackToAudioOnly(isFallback,
                    toNeRtcVideoType(streamType)));
        } else if (callback != null && mIsMainChannel) {
            runOnListenerThread(() -> callback.onLocalPublishFallbackToAudioOnly(isFallback,
                    toNeRtcVideoType(streamType)));
        }
    }

    /**
     * Same conversion as the publish-side fallback, with the remote userId passed through.
     */
    @Override
    public void onSubscribeFallbackToAudioOnly(long userId, boolean isFallback, int streamType) {
        Logging.i(TAG, "onSubscribeFallbackToAudioOnly, userId: " + userId
                + ", isFallback:" + isFallback
                + ", streamType:" + streamType);
        NERtcCallbackEx callback = this.mCallbackEx;
        if (mChannelCallback != null) {
            runOnListenerThread(() ->
                    mChannelCallback.onRemoteSubscribeFallbackToAudioOnly(userId, isFallback,
                            toNeRtcVideoType(streamType)));
        } else if (callback != null && mIsMainChannel) {
            runOnListenerThread(() ->
                    callback.onRemoteSubscribeFallbackToAudioOnly(userId, isFallback,
                            toNeRtcVideoType(streamType)));
        }
    }

    /**
     * The channel-switch outcome is only written to the log; no listener is notified from here.
     */
    @Override
    public void onSwitchChannel(String channelName, int result, String errMsg) {
        Logging.i(TAG, "onSwitchChannel, channelName:" + channelName
                + ", result:" + result
                + ", errMsg:" + errMsg);
    }

    /**
     * The remote size change is routed channel-first; the stream type is converted and the width
     * and height pass through unchanged.
     */
    @Override
    public void OnVideoReceiveSizeChanged(long userId, int streamType, int width, int height) {
        Logging.i(TAG, "onVideoReceiveSizeChanged, userId:" + userId
                + " , streamType: " + streamType
                + ", width: " + width
                + " , height:" + height);
        NERtcCallbackEx callback = this.mCallbackEx;
        if (mChannelCallback != null) {
            runOnListenerThread(() -> mChannelCallback.onRemoteVideoSizeChanged(userId,
                    toNeRtcVideoType(streamType), width, height));
        } else if (callback != null && mIsMainChannel) {
            runOnListenerThread(() -> callback.onRemoteVideoSizeChanged(userId,
                    toNeRtcVideoType(streamType), width, height));
        }
    }

    /**
     * The local render size uses the same routing and conversion as the remote size change, with
     * no user id.
     */
    @Override
    public void OnLocalVideoRenderSizeChanged(int streamType, int width, int height) {
        Logging.i(TAG, "OnLocalVideoRenderSizeChanged, streamType:" + streamType
                + " , width: " + width + ", height: " + height);
        NERtcCallbackEx callback = this.mCallbackEx;
        if (mChannelCallback != null) {
            runOnListenerThread(() ->
                    mChannelCallback.onLocalVideoRenderSizeChanged(toNeRtcVideoType(streamType),
                            width, height));
        } else if (callback != null && mIsMainChannel) {
            runOnListenerThread(() ->
                    callback.onLocalVideoRenderSizeChanged(toNeRtcVideoType(streamType), width,
                            height));
        }
    }

    /**
     * SEI payloads are forwarded as the string received, without logging, using the usual
     * channel-first routing.
     */
    @Override
    public void onReceiveSEIMessage(long userId, String seiData) {
        NERtcCallbackEx callback = this.mCallbackEx;
        if (mChannelCallback != null) {
            runOnListenerThread(() -> mChannelCallback.onRecvSEIMsg(userId, seiData));
        } else if (callback != null && mIsMainChannel) {
            runOnListenerThread(() -> callback.onRecvSEIMsg(userId, seiData));
        }
    }

    /**
     * No body: first-packet notifications for push streaming are accepted from the engine and
     * discarded.
     */
    @Override
    public void onFirstPacketSentForPushStreaming(int type, long timeMs, String sourceId,
                                                  long cid) {

    }

    @Override
    public void onPushStreamingStateUpdate(int state, long cid) {

    }

    @Override
    public void onSetUserPubStreamTypeError(int errCode, long cid) {
    }

    /**
     * destUid is logged but not forwarded; listeners receive only the relay state and the
     * destination channel name.
     */
    @Override
    public void OnMediaRelayStateDidChange(int state, String destChannelName, long destUid) {
        Logging.i(TAG, "OnMediaRelayStateDidChange, state:" + state
                + ", destChannelName: " + destChannelName
                + ", destUid: " + destUid);
        NERtcCallbackEx callback = this.mCallbackEx;
        if (mChannelCallback != null) {
            runOnListenerThread(() ->
                    mChannelCallback.onMediaRelayStatesChange(state, destChannelName));
        } else if (callback != null && mIsMainChannel) {
            runOnListenerThread(() -> callback.onMediaRelayStatesChange(state, destChannelName));
        }
    }

    /**
     * As with state changes, destUid appears only in the log; event, errorCode and channel name
     * are forwarded.
     */
    @Override
    public void OnMediaRelayDidReceiveEvent(int event, int errorCode, String destChannelName, long destUid) {
        Logging.i(TAG, "OnMediaRelayDidReceiveEvent, event:" + event
                + ", errorCode:" + errorCode
                + ", destChannelName: " + destChannelName
                + ", destUid: " + destUid);
        NERtcCallbackEx callback = this.mCallbackEx;
        if (mChannelCallback != null) {
            runOnListenerThread(() ->
                    mChannelCallback.onMediaRelayReceiveEvent(event, errorCode, destChannelName));
        } else if (callback != null && mIsMainChannel) {
            runOnListenerThread(() ->
                    callback.onMediaRelayReceiveEvent(event, errorCode, destChannelName));
        }
    }

    /**
     * ASR caption state and results go only to the extension listener, with no main-channel or
     * channel-callback check.
     */
    @Override
    public void onAsrCaptionStateChanged(int asrState, int code, String message) {
        Logging.i(TAG, "onAsrCaptionStateChanged, asr_state:" + asrState
                + ", code:" + code
                + ", message:" + message);
        NERtcCallbackEx callback = this.mCallbackEx;
        if (callback != null) {
            runOnListenerThread(() -> callback.onAsrCaptionStateChanged(asrState, code, message));
        }
    }

    /**
     * The result array and its count are passed through together, and only the count is logged,
     * which keeps caption text out of the log.
     */
    @Override
    public void onAsrCaptionResult(NERtcAsrCaptionResult[] result, int resultCount) {
        Logging.i(TAG, "onAsrCaptionResult, resultCount:" + resultCount);
        NERtcCallbackEx callback = this.mCallbackEx;
        if (callback != null) {
            runOnListenerThread(() -> callback.onAsrCaptionResult(result, resultCount));
        }
    }

    /**
     * Server-side media bans use channel-first routing and forward both flags unchanged.
     */
    @Override
    public void onMediaRightDidChanged(boolean isAudioBannedByServer, boolean isVideoBannedByServer) {
        Logging.i(TAG, "onMediaRightDidChanged, isAudioBannedByServer:" + isAudioBannedByServer
                + ", isVideoBannedByServer:" + isVideoBannedByServer);
        NERtcCallbackEx callback = this.mCallbackEx;
        if (mChannelCallback != null) {
            runOnListenerThread(() -> mChannelCallback.onMediaRightChange(isAudioBannedByServer, isVideoBannedByServer));
        } else if (callback != null && mIsMainChannel) {
            runOnListenerThread(() -> callback.onMediaRightChange(isAudioBannedByServer, isVideoBannedByServer));
        }
    }

    /**
     * Virtual background notifications bypass channel routing and go to mCallbackEx whenever it is
     * set.
     */
    @Override
    public void onVirtualBackgroundSourceEnabled(boolean enabled, int reason) {
        Logging.i(TAG, "onVirtualBackgroundSourceEnabled, enabled:" + enabled
                + ", reason:" + reason);
        NERtcCallbackEx callback = this.mCallbackEx;
        if (callback != null) {
            runOnListenerThread(() -> callback.onVirtualBackgroundSourceEnabled(enabled, reason));
        }
    }

    /**
     * Only engine type 2 maps to the main stream here; every other value, including 4 and 5, is
     * reported as the sub stream. This differs from toNeRtcVideoType.
     */
    @Override
    public void onLocalVideoEncoderWatermarkState(int streamType, int state) {
        Logging.i(TAG, "onLocalVideoEncoderWatermarkState, streamType:" + streamType
                + ", state: " + state);
        NERtcCallbackEx callback = this.mCallbackEx;
        if (callback != null) {
            runOnListenerThread(() -> callback.onLocalVideoWatermarkState(
                    streamType == 2 ?
                            NERtcVideoStreamType.kNERtcVideoStreamTypeMain :
                            NERtcVideoStreamType.kNERtcVideoStreamTypeSub,
                    state
            ));
        }
    }

    // --------DataChannel 回调-------
    @Override
    public void onUserDataStart(long userId) {
        // The data-channel events below all use the same channel-first, main-channel-gated routing
        // and pass the user id through.
        Logging.i(TAG, "onUserDataStart, userId:" + userId);
        NERtcCallbackEx callback = this.mCallbackEx;
        if (mChannelCallback != null) {
            runOnListenerThread(() -> mChannelCallback.onUserDataStart(userId));
        } else if (callback != null && mIsMainChannel) {
            runOnListenerThread(() -> callback.onUserDataStart(userId));
        }
    }

    @Override
    public void onUserDataStop(long userId) {
        Logging.i(TAG, "onUserDataStop, userId:" + userId);
        NERtcCallbackEx callback = this.mCallbackEx;
        if (mChannelCallback != null) {
            runOnListenerThread(() -> mChannelCallback.onUserDataStop(userId));
        } else if (callback != null && mIsMainChannel) {
            runOnListenerThread(() -> callback.onUserDataStop(userId));
        }
    }

    /**
     * The same ByteBuffer reference received from the engine is captured by the posted task, so
     * the listener may read it on another thread after this method has returned. This method does
     * not log.
     */
    @Override
    public void onUserDataReceiveMessage(long userId, ByteBuffer bufferData, long bufferSize) {
        NERtcCallbackEx callback = this.mCallbackEx;
        if (mChannelCallback != null) {
            runOnListenerThread(() ->
                    mChannelCallback.onUserDataReceiveMessage(userId, bufferData, bufferSize));
        } else if (callback != null && mIsMainChannel) {
            runOnListenerThread(() ->
                    callback.onUserDataReceiveMessage(userId, bufferData, bufferSize));
        }
    }

    @Override
    public void onUserDataStateChanged(long userId) {
        // The state change carries only the user id; the listener has to query any detail it needs
        // itself.
        Logging.i(TAG, "onUserDataStateChanged, userId:" + userId);
        NERtcCallbackEx callback = this.mCallbackEx;
        if (mChannelCallback != null) {
            runOnListenerThread(() -> mChannelCallback.onUserDataStateChanged(userId));
        } else if (callback != null && mIsMainChannel) {
            runOnListenerThread(() -> callback.onUserDataStateChanged(userId));
        }
    }

    @Override
    public void onUserDataBufferedAmountChanged(long userId, long previousAmount) {
        // previousAmount is forwarded as the engine's long value, without narrowing.
        Logging.i(TAG, "onUserDataBufferedAmountChanged, userId:" + userId
                + " , previousAmount: " + previousAmount);
        NERtcCallbackEx callback = this.mCallbackEx;
        if (mChannelCallback != null) {
            runOnListenerThread(() ->
                    mChannelCallback.onUserDataBufferedAmountChanged(userId, previousAmount));
        } else if (callback != null && mIsMainChannel) {
            runOnListenerThread(() ->
                    callback.onUserDataBufferedAmountChanged(userId, previousAmount));
        }
    }

    /**
     * Permission-key expiry goes to the extension listener only, with no channel routing.
     */
    @Override
    public void onPermissionKeyWillExpire() {
        Logging.i(TAG, "onPermissionKeyWillExpire");
        NERtcCallbackEx callback = this.mCallbackEx;
        if (callback != null) {
            runOnListenerThread(() -> callback.onPermissionKeyWillExpire());
        }
    }

    /**
     * The arguments are reordered for the listener, so data comes before errorCode, and the
     * timeout is narrowed from long to int. Neither the key data nor the code is logged.
     */
    @Override
    public void onUpdatePermissionKey(int errorCode, String data, long timeoutInterval) {
        Logging.i(TAG, "onUpdatePermissionKey");
        NERtcCallbackEx callback = this.mCallbackEx;
        if (callback != null) {
            runOnListenerThread(() -> callback.onUpdatePermissionKey(data, errorCode, (int) timeoutInterval));
        }
    }

    /**
     * The last-mile quality value is passed through unchanged to the extension listener.
     */
    @Override
    public void onProbeNetworkQuality(int quality) {
        Logging.i(TAG, "onProbeNetworkQuality, quality:" + quality);
        NERtcCallbackEx callback = mCallbackEx;
        if (callback != null) {
            runOnListenerThread(() -> callback.onLastmileQuality(quality));
        }
    }

    /**
     * The engine probe result is converted into a LastmileProbeResult before posting. A null
     * engine result is still delivered, as null, so the listener is notified even when no data
     * came back.
     */
    @Override
    public void onProbeResult(LiteSDKProbeResult result) {
        Logging.i(TAG, "onProbeResult, result:" + result);
        NERtcCallbackEx callback = mCallbackEx;
        if (callback != null) {
            LastmileProbeResult lastmileProbeResult = null;
            if (result != null) {
                lastmileProbeResult = new LastmileProbeResult();
                // The engine's type field becomes the state after a narrowing cast to short; rtt
                // is narrowed to int.
                lastmileProbeResult.state = (short) result.type;
                lastmileProbeResult.rtt = (int) result.rtt;

                // Each direction is filled only when the engine supplied it. A missing uplink or
                // downlink leaves that report null in the result.
                if (result.upLinkResult != null) {
                    lastmileProbeResult.uplinkReport = new LastmileProbeResult.LastmileProbeOneWayResult();
                    lastmileProbeResult.uplinkReport.packetLossRate = (int) result.upLinkResult.packetLossRate;
                    // The cast applies before the multiplication, so the bandwidth is truncated to
                    // int and then scaled by 1000. Example: 512 becomes 512000.
                    lastmileProbeResult.uplinkReport.availableBandwidth = (int) result.upLinkResult.availableBandwidth * 1000;
                    lastmileProbeResult.uplinkReport.jitter = (int) result.upLinkResult.jitter;
                }

                if (result.downLinkResult != null) {
                    lastmileProbeResult.downlinkReport = new LastmileProbeResult.LastmileProbeOneWayResult();
                    lastmileProbeResult.downlinkReport.packetLossRate = (int) result.downLinkResult.packetLossRate;
                    // The downlink is converted exactly like the uplink, including the
                    // truncate-then-scale order for bandwidth.
                    lastmileProbeResult.downlinkReport.availableBandwidth = (int) result.downLinkResult.availableBandwidth * 1000;
                    lastmileProbeResult.downlinkReport.jitter = (int) result.downLinkResult.jitter;
                }
            }

            // The converted result is logged only when one exists; a null result was already
            // logged on entry.
            if (lastmileProbeResult != null) {
                Logging.i(TAG, "onProbeResult, final result:" + lastmileProbeResult);
            }
            // An effectively final copy is required because the lambda cannot capture the
            // reassigned local.
            LastmileProbeResult finalProbeResult = lastmileProbeResult;
            runOnListenerThread(() -> callback.onLastmileProbeResult(finalProbeResult));
        }
    }

    /**
     * The key must be non-null, because equals is called on it before routing. Entries with the
     * key asr_caption_result are forwarded without logging, and all other keys are logged with
     * their parameter.
     */
    @Override
    public void onLabFeatureCallback(String key, String param) {
        if (!key.equals("asr_caption_result")) {
            Logging.i(TAG, "onLabFeatureCallback, key:" + key + " , param: " + param);
        }

        NERtcCallbackEx callback = this.mCallbackEx;
        if (mChannelCallback != null) {
            runOnListenerThread(() -> mChannelCallback.onLabFeatureCallback(key, param));
        } else if (callback != null && mIsMainChannel) {
            runOnListenerThread(() -> callback.onLabFeatureCallback(key, param));
        }
    }

    /**
     * The push-streaming lifecycle callbacks below go only to mCallbackEx and do not check
     * mIsMainChannel.
     */
    @Override
    public void onStartPushStreaming(int result, long channelId) {
        Logging.i(TAG, "onStartPushStreaming, result:" + result
                + " , channelId: " + channelId);
        NERtcCallbackEx callback = this.mCallbackEx;
        if (callback != null) {
            runOnListenerThread(() -> callback.onStartPushStreaming(result, channelId));
        }
    }

    @Override
    public void onStopPushStreaming(int result) {
        Logging.i(TAG, "onStopPushStreaming, result:" + result);
        NERtcCallbackEx callback = this.mCallbackEx;
        if (callback != null) {
            runOnListenerThread(() -> callback.onStopPushStreaming(result));
        }
    }

    @Override
    public void onPushStreamingReconnecting(int reason) {
        Logging.i(TAG, "onPushStreamingReconnecting, reason:" + reason);
        NERtcCallbackEx callback = this.mCallbackEx;
        if (callback != null) {
            runOnListenerThread(() -> callback.onPushStreamingReconnecting(reason));
        }
    }

    @Override
    public void onPushStreamingReconnectedSuccess() {
        Logging.i(TAG, "onPushStreamingReconnectedSuccess");
        NERtcCallbackEx callback = this.mCallbackEx;
        if (callback != null) {
            runOnListenerThread(() -> callback.onPushStreamingReconnectedSuccess());
        }
    }

    /**
     * Engine video types 2 to 5 map to the main, sub, third and fourth stream types. Any other
     * value keeps the initial main default. Example: 0 or 7 both return kNERtcVideoStreamTypeMain.
     */
    private NERtcVideoStreamType toNeRtcVideoType(int streamType) {
        NERtcVideoStreamType nERtcVideoStreamType = NERtcVideoStreamType.kNERtcVideoStreamTypeMain;
        switch (streamType) {
            case 2:
                nERtcVideoStreamType = NERtcVideoStreamType.kNERtcVideoStreamTypeMain;
                break;
            case 3:
                nERtcVideoStreamType = NERtcVideoStreamType.kNERtcVideoStreamTypeSub;
                break;
            case 4:
                nERtcVideoStreamType = NERtcVideoStreamType.kNERtcVideoStreamTypeThird;
                break;
            case 5:
                nERtcVideoStreamType = NERtcVideoStreamType.kNERtcVideoStreamTypeFourth;
                break;
        }

        return nERtcVideoStreamType;
    }

    /**
     * Reports the flag set by setCallback, which decides whether channel-scoped events reach
     * mCallback when no channel callback is set.
     */
    public boolean isMainChannel() {
        return mIsMainChannel;
    }

    //---------- 私有接口-----
    private interface ReportNotifyTask {
        /**
         * A single no-argument action, so reportNotifyEvent can time one listener call regardless
         * of its parameters.
         */
        void reportEvent();
    }

    /**
     * Runs the listener call first and measures its duration with System.nanoTime. It then reports
     * the duration to the main channel's engine under the event name. The listener call always
     * happens; only the report is skipped when the main channel or its engine is absent.
     */
    private void reportNotifyEvent(String eventName, ReportNotifyTask task) {
        long start = System.nanoTime();
        task.reportEvent();
        // The main channel and its engine are looked up and used while holding mEngineLock, so the
        // lookup and reportNotifyConsEvent see a consistent engine. The elapsed time is computed
        // inside the lock, so waiting for the lock is counted too.
        synchronized (mEngineLock) {
            if (NERtcCore.getInstance().getMainChannel() == null) {
                Logging.e(TAG, "report Notify event failed, main channel is null.");
                return;
            } else if (NERtcCore.getInstance().getMainChannel().getLiteEngine() == null) {
                Logging.e(TAG, "report Notify event failed, lite engine is null.");
                return;
            }
            int ret = NERtcCore.getInstance().getMainChannel().getLiteEngine()
                    .reportNotifyConsEvent(eventName, System.nanoTime() - start);
            // A non-zero return is only logged as a warning; the event has already been delivered,
            // so nothing is retried.
            if (ret != 0) {
                Logging.w(TAG, "report failed, ret ： " + ret);
            }
        }
    }

    /**
     * Delivers a task on the listener Handler's thread. Tasks posted from one thread keep their
     * order in the Handler's queue, which preserves the order of paired notifications such as the
     * legacy and typed video callbacks.
     */
    private void runOnListenerThread(Runnable runnable) {
        Handler listenerHandler = mCallbackListener;
        if (listenerHandler == null) {
            Logging.w(TAG, "handler is null !!!");
            return;
        }

        // When the caller is already on the handler's looper, the task runs synchronously instead
        // of being queued, so listener code can execute before this sink method returns.
        if (Looper.myLooper() != listenerHandler.getLooper()) {
            listenerHandler.post(runnable);
        } else {
            runnable.run();
        }
    }

}
