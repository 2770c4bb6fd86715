/*
 * Singleton that creates a lite link engine for direct calls, forwards start and hang-up requests
 * to it, and routes its events back through NERtcLinkSinkWrapper. init must run first: it stores
 * the app callback, builds and initializes the engine on the main thread, and then hands the
 * callback to the sink. Each engine call attaches the session info of the main RTC channel when
 * one exists. The class's own checks return 2 when no engine exists and 4 for bad arguments, and
 * other results come from the engine. release destroys the engine so that a later init can build a
 * new one.
 */
package com.netease.lava.nertc.pstn;

import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;

import com.netease.lava.nertc.impl.NERtcCore;
import com.netease.lava.nertc.sdk.NERtcLinkEngine;
import com.netease.lava.nertc.sdk.NERtcLinkEngineCallback;
import com.netease.lava.webrtc.Logging;
import com.netease.yunxin.lite.LiteEngineCenter;
import com.netease.yunxin.lite.LiteLinkEngine;
import com.netease.yunxin.lite.model.LiteSDKEngineConfig;
import com.netease.yunxin.lite.model.LiteSDKSessionInfo;
import com.netease.yunxin.lite.model.pstn.LinkEngineDirectCallParam;
import com.netease.yunxin.lite.model.pstn.LinkEngineParameter;
import com.netease.yunxin.lite.util.NativeLibLoader;
import com.netease.yunxin.lite.util.SystemInformation;
import com.netease.yunxin.lite.util.ThreadUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class NERtcPstnImpl extends NERtcLinkEngine {

  private static final String TAG = "NERtcPstnImpl";

  /**
   * Null before init, after a failed initPstn and after release. The null checks in every public
   * method depend on this.
   */
  private LiteLinkEngine linkEngine;

  /**
   * One sink for the life of the singleton; it is handed to each engine that initPstn creates.
   */
  private final NERtcLinkSinkWrapper sinkWrapper = new NERtcLinkSinkWrapper();

  private NERtcLinkEngineCallback mCallback;

  /**
   * Loads the native library once, when SingletonHolder first builds the instance.
   */
  private NERtcPstnImpl() {
    NativeLibLoader.loadLibrary("nertc_sdk");
  }

  public static NERtcPstnImpl getInstance() {
    return SingletonHolder.instance;
  }

  @Override
  public int init(Context context, NERtcLinkEngineCallback callback) {
    // Once an engine exists, repeat calls return 0 and keep the first callback.
    if (linkEngine != null) {
      return 0;
    }
    if (callback == null || context == null) {
      return 4;
    }
    // Stored before initPstn runs so that initPstn can pass it to the sink.
    this.mCallback = callback;
    int ret = 1;
    if (isMainThread()) {
      ret = initPstn();
    } else {
      // Blocks until initPstn finishes on the UI thread. Its return value is dropped, so success
      // is judged by whether linkEngine was left set.
      ThreadUtils.runOnUiThreadBlocking(this::initPstn);
      if (linkEngine == null) {
        ret = 1;
      } else {
        ret = 0;
      }
    }
    return ret;
  }


  @Override
  public int directCallStartCall(NERtcDirectCallParam callParam) {
    if (linkEngine == null) {
      Logging.e(TAG, "link engine is null.");
      return 2;
    }

    if (callParam == null) {
      Logging.e(TAG, "callparam is null.");
      return 4;
    }

    if (callParam.getCallee() != null && callParam.getCallee().size() > 0) {
      Logging.i(TAG,
          "direct start call, callee = " + callParam.getCallee().get(0) + "channelName = "
              + callParam.getChannelName() + ", didNumber = " + callParam.getDidNumber()
              + "uid = " + callParam.getUid() + ", mediaType = " + callParam.getMediaType()
              + ", isNumberEncrypted = " + callParam.isNumberEncrypted());
    }

    // Channel name, app key, token and a non-empty callee list are required. uid, didNumber and
    // mediaType are not checked.
    if (TextUtils.isEmpty(callParam.getChannelName()) || callParam.getCallee() == null
        || callParam.getCallee().size() == 0
        || TextUtils.isEmpty(callParam.getAppKey())
        || TextUtils.isEmpty(callParam.getToken())) {
      Logging.w(TAG, "direct start call, param is invaild.");

      // Rejected calls are still reported to the engine, with session info set first.
      linkEngine.setSessionConfig(getRtcSessionConfig());
      JSONObject object = new JSONObject();
      try {
        String callee = "";
        if (callParam.getCallee() != null && callParam.getCallee().size() != 0) {
          callee = callParam.getCallee().get(0);
        }
        // Masks the middle of long numbers in the report. For example, 12345678901 splits into
        // 123, 4567 and 8901 and becomes 123****8901. Numbers of seven characters or fewer are
        // reported unchanged.
        if (callee.length() > 7) {
          callee = callee.replaceAll("(\\w{3})\\w*(\\w{4})", "$1****$2");
        }

        object.put("callee", callee);
        object.put("channelName", callParam.getChannelName());
        object.put("uid", callParam.getUid());
        object.put("didNumber", callParam.getDidNumber());
        object.put("mediaType", callParam.getMediaType());
        object.put("traceId", callParam.getTraceId());
      } catch (JSONException e) {
        e.printStackTrace();
      }
      linkEngine.reportApiEvent("directCallStartCallWithParam", 4, object.toString());
      return 4;
    }

    LinkEngineDirectCallParam callParamInner = new LinkEngineDirectCallParam();
    callParamInner.setUid(callParam.getUid());
    callParamInner.setToken(callParam.getToken());
    // The device id comes from system information, not from the caller's parameters.
    callParamInner.setDeviceId(SystemInformation.getDeviceId());
    callParamInner.setCallee(callParam.getCallee());
    callParamInner.setCallMediaType(callParam.getMediaType());
    callParamInner.setChannelName(callParam.getChannelName());
    callParamInner.setAppKey(callParam.getAppKey());
    callParamInner.setDidNumber(callParam.getDidNumber());
    callParamInner.setTraceId(callParam.getTraceId());
    callParamInner.setNumberEncrypted(callParam.isNumberEncrypted());
    return linkEngine.directCallStartCall(callParamInner, getRtcSessionConfig());
  }

  @Override
  public int directCallHangup() {
    Logging.i(TAG, "direct call hang up.");
    LiteLinkEngine linkEngine = this.linkEngine;
    // Local copy, so a concurrent release cannot null the field between the check and the call.
    return linkEngine == null ? 2 :
        linkEngine.directCallHangup(getRtcSessionConfig());
  }

  /**
   * Falls back to an empty session info when there is no main channel or lite engine, so callers
   * never receive null.
   */
  private LiteSDKSessionInfo getRtcSessionConfig() {
    if (NERtcCore.getInstance().getMainChannel() != null
        && NERtcCore.getInstance().getMainChannel().getLiteEngine() != null) {
      return NERtcCore.getInstance().getMainChannel().getLiteEngine().getRoomSessionInfo();
    } else {
      return new LiteSDKSessionInfo();
    }
  }

  private int initPstn() {
    Logging.i(TAG, "initPstn");
    LiteSDKEngineConfig config = new LiteSDKEngineConfig();
    config.mode = 2;
    linkEngine = LiteEngineCenter.createLinkEngine(config, sinkWrapper);
    int result = 1;
    if (linkEngine != null) {
      LinkEngineParameter parameter = new LinkEngineParameter();
      result = linkEngine.initialize(parameter);
      // A failed initialize destroys the half-built engine and resets the field, so init can try
      // again.
      if (result != 0) {
        LiteEngineCenter.destroyLinkEngine(linkEngine);
        linkEngine = null;
        return 1;
      }
      linkEngine.setSessionConfig(getRtcSessionConfig());
      JSONObject object = new JSONObject();
      try {
        object.put("context_delegate", mCallback != null ? mCallback.toString() : "null");
      } catch (JSONException jsonException) {
        Logging.e(TAG, "initPstn report put error!");
      }
      linkEngine.reportApiEvent("setUpEngineWithContextInLinkEngine", 0, object.toString());
      // The sink gets the callback only after the engine has been created and initialized.
      sinkWrapper.setLinkCallback(mCallback);
    }
    return result;
  }

  @Override
  public void release() {
    Logging.i(TAG, "release start.");
    // Returns at once if called before init or a second time. mCallback and the sink's callback
    // are left in place.
    if (linkEngine == null) {
      return;
    }
    LiteEngineCenter.destroyLinkEngine(linkEngine);
    linkEngine = null;
  }

  private boolean isMainThread() {
    return Thread.currentThread() == Looper.getMainLooper().getThread();
  }


  /**
   * Holder idiom: the JVM builds the instance on the first getInstance call, and class
   * initialization ensures it is constructed only once.
   */
  private static class SingletonHolder {
    static NERtcPstnImpl instance = new NERtcPstnImpl();
  }

}
