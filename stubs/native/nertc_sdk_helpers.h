/*
 * Stand-in for the NERtc native engine's use of its Java helpers (part of libnertc_sdk.so, included
 * at the end of nertc_sdk.c). As the engine does, it sets up the crash catcher, the network monitor
 * and the phone-call/foreground monitor at initialize and ends them at release; the first engine
 * that joins a channel starts the audio device manager (on the main thread, through
 * MainThreadUtils) and the hardware ear-back, the last one to leave stops them. It implements the
 * helpers' natives: a network type change reaches a joined engine's sink as onNetworkTypeChanged,
 * an audio route change as onAudioDeviceRoutingChanged; call state, foreground, volume, audio mode,
 * crash and ear-back answers go to the engine's log (android.util.Log, tag "NERtcEngine"). At
 * initialize it logs the device as the helpers describe it. NewDynamicBitrateAdjuster's natives are
 * a small adjuster that scales the target by the measured output rate. Screen capture and loopback
 * recording ask MediaProjectionHelper's callback for the app's media projection (the answer goes to
 * the log); snapshots are NV21ToBitmap's bitmaps of the frame.
 */
#include <stdio.h>

#define ENGINE_LOG_TAG "NERtcEngine"
#define ROUTE_EARPIECE 2
#define ROUTE_SPEAKER 3

static jobject network_observer, device_observer, audio_manager, earback;
static int audio_users;
static int audio_route;
static char observer_tag; /* its address is the handle the observers hand back */

static void engine_log(JNIEnv *env, const char *format, ...) {
    char text[512];
    va_list args;
    va_start(args, format);
    vsnprintf(text, sizeof text, format, args);
    va_end(args);
    jclass log = (*env)->FindClass(env, "android/util/Log");
    (*env)->CallStaticIntMethod(env, log, (*env)->GetStaticMethodID(env, log, "i", "(Ljava/lang/String;Ljava/lang/String;)I"),
            (*env)->NewStringUTF(env, ENGINE_LOG_TAG), (*env)->NewStringUTF(env, text));
}

/* Calls a static method (private ones too, as JNI may); an exception it throws is logged and cleared. */
static jvalue call_static(JNIEnv *env, const char *class_name, const char *name, const char *sig, ...) {
    jclass cls = (*env)->FindClass(env, class_name);
    jmethodID method = (*env)->GetStaticMethodID(env, cls, name, sig);
    jvalue result = {0};
    va_list args;
    va_start(args, sig);
    switch (strchr(sig, ')')[1]) {
        case 'V': (*env)->CallStaticVoidMethodV(env, cls, method, args); break;
        case 'Z': result.z = (*env)->CallStaticBooleanMethodV(env, cls, method, args); break;
        case 'I': result.i = (*env)->CallStaticIntMethodV(env, cls, method, args); break;
        case 'J': result.j = (*env)->CallStaticLongMethodV(env, cls, method, args); break;
        default: result.l = (*env)->CallStaticObjectMethodV(env, cls, method, args); break;
    }
    va_end(args);
    if ((*env)->ExceptionCheck(env)) {
        (*env)->ExceptionDescribe(env);
        (*env)->ExceptionClear(env);
    }
    return result;
}

static int call_int(JNIEnv *env, jobject target, const char *name, const char *sig, ...) {
    jmethodID method = (*env)->GetMethodID(env, (*env)->GetObjectClass(env, target), name, sig);
    va_list args;
    va_start(args, sig);
    int result = 0;
    if (strchr(sig, ')')[1] == 'V') {
        (*env)->CallVoidMethodV(env, target, method, args);
    } else if (strchr(sig, ')')[1] == 'Z') {
        result = (*env)->CallBooleanMethodV(env, target, method, args);
    } else {
        result = (*env)->CallIntMethodV(env, target, method, args);
    }
    va_end(args);
    return result;
}

static jobject new_private(JNIEnv *env, const char *class_name, jlong handle) {
    jclass cls = (*env)->FindClass(env, class_name);
    return (*env)->NewGlobalRef(env, (*env)->NewObject(env, cls, (*env)->GetMethodID(env, cls, "<init>", "(J)V"), handle));
}

static const char *utf(JNIEnv *env, jobject text, char *out, size_t size) {
    snprintf(out, size, "%s", "null");
    if (text != NULL) {
        const char *chars = (*env)->GetStringUTFChars(env, (jstring) text, NULL);
        snprintf(out, size, "%s", chars);
        (*env)->ReleaseStringUTFChars(env, (jstring) text, chars);
    }
    return out;
}

/* A change of the device goes to one joined engine: every channel's sink hands it to the app's one callback. */
static void notify_device(JNIEnv *env, const char *name, jint value) {
    if (rooms != NULL) {
        notify(env, rooms->members, name, "(I)V", value);
    }
}

/* ---- initialize and release ---- */

static void log_device(JNIEnv *env) {
    const char *info = "com/netease/yunxin/lite/util/SystemInformation";
    const char *permissions = "com/netease/yunxin/lite/util/PermissionUtils";
    char model[64], maker[64], id[64], app[64];
    engine_log(env, "device: %s %s, android %d, %d cores, device id %s, app %s",
            utf(env, call_static(env, info, "getManufacturer", "()Ljava/lang/String;").l, maker, sizeof maker),
            utf(env, call_static(env, info, "getModel", "()Ljava/lang/String;").l, model, sizeof model),
            call_static(env, info, "getSDKVersion", "()I").i,
            call_static(env, info, "getNumberOfCPUCores", "()I").i,
            utf(env, call_static(env, info, "getDeviceId", "()Ljava/lang/String;").l, id, sizeof id),
            utf(env, call_static(env, info, "getAppName", "()Ljava/lang/String;").l, app, sizeof app));
    engine_log(env, "permissions: record audio %d, camera %d, change network %d, bluetooth sco %d",
            call_static(env, permissions, "isRecordAudioPermissionGranted", "()Z").z,
            call_static(env, permissions, "isCameraPermissionGranted", "()Z").z,
            call_static(env, permissions, "isChangeNetworkStateGranted", "()Z").z,
            call_static(env, permissions, "isBluetoothSCOPermissionGranted", "()Z").z);
    const char *hw = "com/netease/yunxin/lite/video/VideoHwHelper";
    engine_log(env, "video codecs: h264 hardware encoder %d, decoder %d",
            call_static(env, hw, "hasH264HwEncoder", "()Z").z,
            call_static(env, hw, "hasH264HwDecoder", "()Z").z);
    jobject egl = call_static(env, "com/netease/yunxin/lite/util/EglHelper", "createEglBase", "()Lcom/netease/lava/webrtc/EglBase;").l;
    engine_log(env, "egl: shared context %lld",
            (long long) call_static(env, "com/netease/yunxin/lite/util/EglHelper", "getNativeHandle", "(Lcom/netease/lava/webrtc/EglBase;)J", egl).j);
    call_static(env, "com/netease/yunxin/lite/util/EglHelper", "release", "(Lcom/netease/lava/webrtc/EglBase;)V", egl);
    jobject size = call_static(env, "com/netease/yunxin/lite/util/VideoUtils", "scaleSizeWithAlignment", "(IIII)Lcom/netease/lava/webrtc/Size;", 1920, 1080, 640, 480).l;
    jclass size_class = (*env)->GetObjectClass(env, size);
    engine_log(env, "capture: 1920x1080 sent as %dx%d",
            (*env)->GetIntField(env, size, (*env)->GetFieldID(env, size_class, "width", "I")),
            (*env)->GetIntField(env, size, (*env)->GetFieldID(env, size_class, "height", "I")));
    const char *context = "com/netease/yunxin/lite/util/ContextUtils";
    engine_log(env, "app: foreground %d, foreground service %d", call_static(env, context, "appIsRunForeground", "()I").i,
            call_static(env, context, "foregroundServiceState", "()Z").z);
    /* the server's frame rates per capture size, as the engine hands them on */
    engine_log(env, "capture: 1280x720 at %d fps", call_static(env, context, "findBestFpsForCapture",
            "(Ljava/lang/String;II)I", (*env)->NewStringUTF(env, "LOWEST=10,LOW=15,480P=20,720P=25,1080P=30"), 1280, 720).i);
    jlong instance = (jlong) (intptr_t) &observer_tag;
    jlong earlier = call_static(env, "com/netease/lava/dylib/plugin/PluginHelper", "setInstanceAddrPtr", "(J)J", instance).j;
    jobject loader = call_static(env, "com/netease/lava/dylib/plugin/PluginHelper", "getClassLoader", "()Ljava/lang/Object;").l;
    engine_log(env, "plugins: instance %s, class loader %s", earlier == 0 || earlier == instance ? "registered" : "taken",
            (*env)->IsSameObject(env, loader, call_static(env, "com/netease/lava/webrtc/WebRtcClassLoader", "getClassLoader", "()Ljava/lang/Object;").l) ? "shared" : "separate");
}

static void helpers_initialize(JNIEnv *env, jobject config) {
    jlong handle = (jlong) (intptr_t) &observer_tag;
    jmethodID log_dir = (*env)->GetMethodID(env, (*env)->GetObjectClass(env, config), "getLogDirPath", "()Ljava/lang/String;");
    call_static(env, "com/netease/yunxin/lite/LiteCrashCatcher", "setUp", "(JLjava/lang/String;)V", handle,
            (*env)->CallObjectMethod(env, config, log_dir));
    if (network_observer == NULL) {
        network_observer = new_private(env, "com/netease/yunxin/lite/util/NetworkObserver", handle);
        call_static(env, "com/netease/yunxin/lite/util/NetworkMonitorWrapper", "startMonitor", "(Lcom/netease/lava/webrtc/NetworkMonitor$NetworkObserver;)V", network_observer);
        engine_log(env, "network: type %d", call_static(env, "com/netease/yunxin/lite/util/NetworkMonitorWrapper", "getCurrentConnectionType", "()I").i);
    }
    if (device_observer == NULL) {
        device_observer = (*env)->NewGlobalRef(env, call_static(env, "com/netease/yunxin/lite/util/DeviceStateObserver", "create", "(J)Lcom/netease/yunxin/lite/util/DeviceStateObserver;", handle).l);
        call_static(env, "com/netease/yunxin/lite/util/DeviceStateMonitor", "startMonitor", "(Lcom/netease/yunxin/lite/util/DeviceStateObserver;)V", device_observer);
    }
    log_device(env);
}

static void helpers_uninitialize(JNIEnv *env) {
    call_static(env, "com/netease/yunxin/lite/LiteCrashCatcher", "release", "()V");
    call_static(env, "com/netease/yunxin/lite/util/NV21ToBitmap", "release", "()V");
    if (network_observer != NULL) {
        call_static(env, "com/netease/yunxin/lite/util/NetworkMonitorWrapper", "stopMonitor", "(Lcom/netease/lava/webrtc/NetworkMonitor$NetworkObserver;)V", network_observer);
        (*env)->DeleteGlobalRef(env, network_observer);
        network_observer = NULL;
    }
    if (device_observer != NULL) {
        call_static(env, "com/netease/yunxin/lite/util/DeviceStateMonitor", "stopMonitor", "(Lcom/netease/yunxin/lite/util/DeviceStateObserver;)V", device_observer);
        (*env)->DeleteGlobalRef(env, device_observer);
        device_observer = NULL;
    }
}

/* A Java exception raised in a callback the engine made: reported to the crash catcher. */
static void helpers_jni_exception(JNIEnv *env) {
    jthrowable thrown = (*env)->ExceptionOccurred(env);
    (*env)->ExceptionClear(env);
    jobject stack = call_static(env, "android/util/Log", "getStackTraceString", "(Ljava/lang/Throwable;)Ljava/lang/String;", thrown).l;
    call_static(env, "com/netease/yunxin/lite/LiteCrashCatcher", "processJNIException", "(Ljava/lang/String;)V", stack);
}

/* ---- the main thread ---- */

typedef struct main_task {
    void (*run)(JNIEnv *env, void *arg);
    void *arg;
} main_task;

static void on_main_thread(JNIEnv *env, void (*run)(JNIEnv *, void *), void *arg) {
    main_task task = {run, arg};
    call_static(env, "com/netease/yunxin/lite/util/MainThreadUtils", "run", "(JZ)V", (jlong) (intptr_t) &task, JNI_TRUE);
}

JNIEXPORT void JNICALL Java_com_netease_yunxin_lite_util_MainThreadUtils_nativeRun(JNIEnv *env, jclass cls, jlong context) {
    main_task *task = (main_task *) (intptr_t) context;
    task->run(env, task->arg);
}

/* ---- audio devices and ear-back, while an engine is in a channel ---- */

static void start_audio(JNIEnv *env, void *arg) {
    engine *e = arg;
    const char *manager = "com/netease/yunxin/lite/audio/LavaAudioDeviceManager";
    audio_manager = (*env)->NewGlobalRef(env, call_static(env, manager, "create", "()Lcom/netease/yunxin/lite/audio/LavaAudioDeviceManager;").l);
    jobject listener = new_private(env, "com/netease/yunxin/lite/audio/AudioDeviceEventListener", (jlong) (intptr_t) &observer_tag);
    audio_route = e->loudspeaker ? ROUTE_SPEAKER : ROUTE_EARPIECE;
    /* AUDIOFOCUS_GAIN (1), no proximity sensor, Bluetooth through SCO */
    call_int(env, audio_manager, "start", "(IZLcom/netease/yunxin/lite/audio/LavaAudioDeviceManager$AudioManagerEvents;IZ)V",
            audio_route, JNI_FALSE, listener, 1, JNI_TRUE);
}

static void stop_audio(JNIEnv *env, void *arg) {
    call_int(env, audio_manager, "stop", "(Z)V", JNI_FALSE);
    (*env)->DeleteGlobalRef(env, audio_manager);
    audio_manager = NULL;
}

static void select_route(JNIEnv *env, void *arg) {
    call_int(env, audio_manager, "selectAudioDevice", "(I)V", *(int *) arg);
}

static void helpers_join(JNIEnv *env, engine *e) {
    if (audio_users++ > 0) {
        return;
    }
    on_main_thread(env, start_audio, e);
    jclass cls = (*env)->FindClass(env, "com/netease/yunxin/lite/audio/earback/HardwareEarBackManager");
    earback = (*env)->NewGlobalRef(env, (*env)->NewObject(env, cls, (*env)->GetMethodID(env, cls, "<init>", "()V")));
    call_int(env, earback, "init", "()V");
    engine_log(env, "hardware ear-back supported: %d", call_int(env, earback, "isEarBackSupported", "()Z"));
}

static void helpers_leave(JNIEnv *env) {
    if (audio_users == 0 || --audio_users > 0) {
        return;
    }
    on_main_thread(env, stop_audio, NULL);
    call_int(env, earback, "release", "()V");
    (*env)->DeleteGlobalRef(env, earback);
    earback = NULL;
}

/* The speaker or the earpiece through the audio device manager: 1 when it is running. */
static int helpers_select_speaker(JNIEnv *env, jboolean speaker) {
    if (audio_manager == NULL) {
        return 0;
    }
    int route = speaker ? ROUTE_SPEAKER : ROUTE_EARPIECE;
    on_main_thread(env, select_route, &route);
    return 1;
}

/* Hardware ear-back first; the engine's own ear-back serves when the device answers an error. */
static void helpers_earback(JNIEnv *env, jboolean enable, jint volume, jboolean volume_only) {
    if (earback == NULL) {
        return;
    }
    int result = volume_only ? call_int(env, earback, "setEarBackVolume", "(I)I", volume)
            : call_int(env, earback, "enableHardwareEarBack", "(ZI)I", enable, volume);
    engine_log(env, "hardware ear-back %s: %d", volume_only ? "volume" : enable ? "enable" : "disable", result);
}

JNIEXPORT void JNICALL Java_com_netease_yunxin_lite_audio_AudioDeviceEventListener_onAudioDeviceChanged(JNIEnv *env, jobject thiz, jlong handle, jint device, jboolean external_mic) {
    if (device == audio_route) {
        return;
    }
    audio_route = device;
    for (room *r = rooms; r; r = r->next) {
        for (engine *m = r->members; m; m = m->next) {
            m->loudspeaker = device == ROUTE_SPEAKER;
        }
    }
    notify_device(env, "onAudioDeviceRoutingChanged", device);
}

JNIEXPORT void JNICALL Java_com_netease_yunxin_lite_audio_AudioDeviceEventListener_onVolumeChange(JNIEnv *env, jobject thiz, jlong handle, jint volume, jint max) {
    engine_log(env, "system volume: %d of %d", volume, max);
}

JNIEXPORT void JNICALL Java_com_netease_yunxin_lite_audio_AudioDeviceEventListener_onAudioModeChange(JNIEnv *env, jobject thiz, jlong handle, jint mode) {
    engine_log(env, "audio mode: %d", mode);
}

/* ---- network, call state, foreground, crash ---- */

JNIEXPORT void JNICALL Java_com_netease_yunxin_lite_util_NetworkObserver_onConnectionTypeChanged(JNIEnv *env, jclass cls, jlong handle, jint type) {
    engine_log(env, "network: type %d", type);
    notify_device(env, "onNetworkTypeChanged", type);
}

JNIEXPORT void JNICALL Java_com_netease_yunxin_lite_util_NetworkObserver_onNetworkCapabilitiesChanged(JNIEnv *env, jclass cls, jlong handle, jint strength, jint down, jint up) {
    engine_log(env, "network: down %d kbps, up %d kbps", down, up);
}

JNIEXPORT void JNICALL Java_com_netease_yunxin_lite_util_NetworkObserver_onNetworkCollect(JNIEnv *env, jclass cls, jlong handle, jobject addresses, jint sdk) {
    jclass map = (*env)->FindClass(env, "java/util/Map");
    engine_log(env, "network: %d addresses", (*env)->CallIntMethod(env, addresses, (*env)->GetMethodID(env, map, "size", "()I")));
}

JNIEXPORT void JNICALL Java_com_netease_yunxin_lite_util_DeviceStateObserver_onCallStateChanged(JNIEnv *env, jobject thiz, jlong handle, jint type) {
    engine_log(env, "call state: %d", type);
}

JNIEXPORT void JNICALL Java_com_netease_yunxin_lite_util_DeviceStateObserver_onForegroundChanged(JNIEnv *env, jobject thiz, jlong handle, jboolean foreground) {
    engine_log(env, "foreground: %d", foreground);
}

JNIEXPORT void JNICALL Java_com_netease_yunxin_lite_LiteCrashCatcher_onCrash(JNIEnv *env, jobject thiz, jlong handle, jstring md5, jstring file, jstring log_dir, jlong time) {
    char name[64], path[256];
    engine_log(env, "crash %s reported: %s", utf(env, md5, name, sizeof name), utf(env, file, path, sizeof path));
}

/* ---- NewDynamicBitrateAdjuster: the target scaled by target / measured rate, within the bounds ---- */

typedef struct adjuster {
    float min_pct, max_pct;
    int dynamic_max;
    jint target, max_bitrate;
    jlong since_ms;
    jlong bytes;
    int qp;
} adjuster;

JNIEXPORT jlong JNICALL Java_com_netease_lava_webrtc_bitrate_NewDynamicBitrateAdjuster_nativeInit(JNIEnv *env, jclass cls, jfloat min_pct, jfloat max_pct, jboolean dynamic_max, jint start, jint max_bitrate) {
    adjuster *a = calloc(1, sizeof(adjuster));
    *a = (adjuster) {min_pct, max_pct, dynamic_max, start, max_bitrate, now_ms(), 0, 0};
    return (jlong) (intptr_t) a;
}

JNIEXPORT void JNICALL Java_com_netease_lava_webrtc_bitrate_NewDynamicBitrateAdjuster_nativeSetTargetBitrateBps(JNIEnv *env, jclass cls, jlong handle, jint bps) {
    adjuster *a = (adjuster *) (intptr_t) handle;
    a->target = bps;
    a->since_ms = now_ms();
    a->bytes = 0;
}

JNIEXPORT void JNICALL Java_com_netease_lava_webrtc_bitrate_NewDynamicBitrateAdjuster_nativeReportEncodedFrame(JNIEnv *env, jclass cls, jlong handle, jint size) {
    ((adjuster *) (intptr_t) handle)->bytes += size;
}

JNIEXPORT void JNICALL Java_com_netease_lava_webrtc_bitrate_NewDynamicBitrateAdjuster_nativeReportQP(JNIEnv *env, jclass cls, jlong handle, jint qp) {
    ((adjuster *) (intptr_t) handle)->qp = qp;
}

/*
 * An encoder that overshoots gets a lower target and one that undershoots a higher one; with a
 * dynamic maximum it may go up to the maximum bitrate while the picture is coarse (QP over 36).
 * Until frames of half a second are measured the target stands.
 */
JNIEXPORT jint JNICALL Java_com_netease_lava_webrtc_bitrate_NewDynamicBitrateAdjuster_nativeGetAdjustedBitrateBps(JNIEnv *env, jclass cls, jlong handle) {
    adjuster *a = (adjuster *) (intptr_t) handle;
    jlong elapsed = now_ms() - a->since_ms;
    if (elapsed < 500 || a->bytes == 0 || a->target <= 0) {
        return a->target;
    }
    double measured = a->bytes * 8.0 * 1000 / elapsed;
    double scale = a->target / measured;
    double max = a->dynamic_max && a->qp > 36 && a->max_bitrate > a->target ? (double) a->max_bitrate / a->target : a->max_pct;
    scale = scale < a->min_pct ? a->min_pct : scale > max ? max : scale;
    return (jint) (a->target * scale);
}

JNIEXPORT void JNICALL Java_com_netease_lava_webrtc_bitrate_NewDynamicBitrateAdjuster_nativeRelease(JNIEnv *env, jclass cls, jlong handle) {
    free((adjuster *) (intptr_t) handle);
}

/* ---- screen capture, loopback recording and snapshots ---- */

#define SCREEN_CAPTURER "com/netease/yunxin/lite/video/device/screencapture/ScreenCapturerAndroid"
#define AUDIO_LOOPBACK "com/netease/lava/webrtc/voiceengine/WebRtcAudioLoopBack"

/*
 * Screen capture (screen 1) or loopback recording (screen 0) starts with the app's permission intent:
 * MediaProjectionHelper gives the capturer and the recorder one shared callback, which the engine asks
 * for the MediaProjection; it logs the device's answer. A stop hands the use back, and the callback
 * stops the projection after its last user.
 */
static void helpers_projection(JNIEnv *env, int screen, int start, jobject intent, jobject callback) {
    const char *what = screen ? "screen capture" : "loopback recording";
    if (start && screen) {
        call_static(env, "com/netease/yunxin/lite/mediaproject/MediaProjectionHelper", "setIntentForScreen", "(Landroid/content/Intent;)V", intent);
    } else if (start) {
        call_static(env, "com/netease/yunxin/lite/mediaproject/MediaProjectionHelper", "setIntentForAudioLoopback",
                "(Landroid/content/Intent;Landroid/media/projection/MediaProjection$Callback;)V", intent, callback);
    }
    jclass cls = (*env)->FindClass(env, screen ? SCREEN_CAPTURER : AUDIO_LOOPBACK);
    jobject user = (*env)->GetStaticObjectField(env, cls, (*env)->GetStaticFieldID(env, cls, "sIntentCallback",
            screen ? "L" SCREEN_CAPTURER "$ScreenCapturerIntentCallback;" : "L" AUDIO_LOOPBACK "$WebRtcAudioLoopBackIntentCallback;"));
    if (user == NULL) {
        return;
    }
    if (!start) {
        call_int(env, user, screen ? "stopScreenCapture" : "stopAudioLoopBack", "()V");
        engine_log(env, "%s: projection handed back", what);
        return;
    }
    jobject projection = (*env)->CallObjectMethod(env, user, (*env)->GetMethodID(env, (*env)->GetObjectClass(env, user),
            screen ? "onScreenCapturerNeedIntent" : "onWebRtcAudioLoopBackNeedIntent", "()Landroid/media/projection/MediaProjection;"));
    if ((*env)->ExceptionCheck(env)) {
        helpers_jni_exception(env);
    }
    engine_log(env, "%s: projection %s", what, projection ? "granted" : "none");
}

/* A snapshot as the engine takes it: the I420 frame as NV21 to NV21ToBitmap, which turns it by the frame's rotation. */
static jobject helpers_nv21_bitmap(JNIEnv *env, jbyteArray i420, int width, int height, int rotation) {
    int size = width * height;
    jbyteArray nv21 = (*env)->NewByteArray(env, size * 3 / 2);
    jbyte *in = (*env)->GetByteArrayElements(env, i420, NULL);
    jbyte *out = (*env)->GetByteArrayElements(env, nv21, NULL);
    memcpy(out, in, size);
    for (int i = 0; i < size / 4; i++) {
        out[size + 2 * i] = in[size + size / 4 + i];
        out[size + 2 * i + 1] = in[size + i];
    }
    (*env)->ReleaseByteArrayElements(env, nv21, out, 0);
    (*env)->ReleaseByteArrayElements(env, i420, in, JNI_ABORT);
    jobject bitmap = call_static(env, "com/netease/yunxin/lite/util/NV21ToBitmap", "nv21ToBitmap", "([BIII)Landroid/graphics/Bitmap;", nv21, width, height, rotation).l;
    engine_log(env, "snapshot: %dx%d", bitmap ? call_int(env, bitmap, "getWidth", "()I") : 0, bitmap ? call_int(env, bitmap, "getHeight", "()I") : 0);
    return bitmap;
}
