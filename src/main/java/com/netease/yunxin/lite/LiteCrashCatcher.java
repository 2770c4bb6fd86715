/*
 * Connects a native crash handler to the YXCatcher component. setUp registers a catcher under the
 * SDK_TYPE key, using this class as the crash callback. release and processJNIException reach that
 * same registration through the same key. When a crash is reported, onCrash passes the crash
 * details to native code along with the stored native handle.
 */
package com.netease.yunxin.lite;

import com.netease.lava.webrtc.Logging;
import com.netease.yunxin.lite.util.ContextUtils;
import com.netease.yunxin.lite.util.catcher.sdk.YXCatcher;
import com.netease.yunxin.lite.util.catcher.sdk.YXCatcherComponent;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

public class LiteCrashCatcher implements YXCatcherComponent.CrashCallback {

  private static final String TAG = "NERtcCrashHandler";
  private static final String SDK_TYPE = "nrtc2";

  /**
   * Opaque native pointer captured at construction and passed back unchanged to the native
   * onCrash.
   */
  private final long mNativeHandler;

  private LiteCrashCatcher(long nativeObject) {
    mNativeHandler = nativeObject;
  }

  private static void setUp(long nativeObject, String logDirectory) {
    Logging.i(TAG, "setUp");
    ArrayList<String> signinfo = new ArrayList<>();
    // Packages whose crashes are attributed to this SDK
    signinfo.add("com.netease.yunxin.nertc.ui");
    signinfo.add("com.netease.yunxin.kit.call");
    signinfo.add("com.netease.yunxin.nertc.nertcvideocall");
    signinfo.add("com.netease.lava.nertc");
    signinfo.add("com.netease.yunxin.lite");
    signinfo.add("com.netease.lava.webrtc");

    // Each setUp call creates a new callback bound to nativeObject, so the crash reports from that
    // registration go to that native handle.
    YXCatcher.setup(
        SDK_TYPE,
        new YXCatcherComponent.Builder(
                ContextUtils.getContext(), SDK_TYPE, signinfo, new LiteCrashCatcher(nativeObject))
            .logDir(logDirectory)
            .build());
  }

  private static void release() {
    Logging.i(TAG, "release");
    YXCatcher.release(SDK_TYPE);
  }

  private static void processJNIException(String error) {
    YXCatcher.processJNIException(SDK_TYPE, error);
  }

  @Override
  public void onCrash(
      String md5,
      File crashFile,
      String logFileDir,
      long crashTime,
      HashMap<String, String> customHeaderMap,
      boolean isMainProcess) {
    Logging.d(
        TAG,
        "onCrash, md5:"
            + md5
            + ", crashLogFile:"
            + crashFile
            + ", sdkLogDir:"
            + logFileDir);
    // crashFile must be non-null, because its absolute path is taken here. customHeaderMap and
    // isMainProcess are not forwarded.
    onCrash(
        mNativeHandler,
        md5,
        crashFile.getAbsolutePath(),
        logFileDir,
        crashTime);
  }

  private native void onCrash(
      long nativeContext,
      String md5,
      String crashFile,
      String logFileDir,
      long crashTime);
}
