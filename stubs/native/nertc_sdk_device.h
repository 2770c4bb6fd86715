/*
 * Part of the NERtc native engine stand-in (nertc_sdk.c includes it at its end, after the other
 * parts): the engine natives of the camera, preview, effect position and pitch, the engine's
 * parameters, CDN push streaming, ASR captions and the plain settings (audio profile and scenario,
 * voice pitch, equalization and reverb, focus mode, dump type, cloud proxy, media publishing, video
 * correction, beauty templates, stream alignment; super resolution is refused, as the engine has
 * none). Settings are kept per engine; the parameters are kept for the process until unInitialize.
 *
 * The camera is a plain device stand-in: position 0 is the front camera (zoom up to 4, no torch,
 * fixed focus), 1 the back one (zoom up to 8, torch, focus); both meter exposure. Switching
 * cameras starts the new one at zoom 1 with the torch off. Focus and exposure points (0..1 of the
 * preview) are reported through the sink in preview pixels, with the main stream's size.
 */

#define CAMERA_FRONT 0
#define CAMERA_BACK 1
#define TEMPLATES 3                /* filter, sticker, makeup */
/* States of onAsrCaptionStateChanged. */
#define ASR_STOPPED 0
#define ASR_STARTED 1

static const struct {
    float max_zoom;
    int torch;
    int focus;
} CAMERAS[] = {{4, 0, 0}, {8, 1, 1}};

struct device {
    int camera;
    float zoom;
    int torch;
    float focus[2];
    float exposure[2];
    int preview[VIDEO_TYPES];
    int correction;
    float correction_points[8];     /* top left, top right, bottom left, bottom right (x, y) */
    char *templates[TEMPLATES];
    int media_pub[2];               /* per audio track: 0 main, 1 sub */
    int audio_profile;
    int audio_scenario;
    int focus_mode;
    int dump_type;
    double voice_pitch;
    int equalization[2];            /* band, gain */
    float reverb[6];                /* wet, dry, damping, room size, decay time, pre-delay */
    int stream_alignment;
    int proxy;
    char *push_url;                 /* NULL: not pushing */
    int asr;
    jlong interrupted_uid;
};

static jobject kept_parameters;     /* a JSONObject (global ref) */

static struct device *device_of(engine *e) {
    if (e->device == NULL) {
        e->device = calloc(1, sizeof(struct device));
        e->device->zoom = 1;
        e->device->voice_pitch = 1;
        e->device->media_pub[0] = e->device->media_pub[1] = 1;
    }
    return e->device;
}

static void device_release(engine *e) {
    struct device *d = e->device;
    if (d == NULL) {
        return;
    }
    for (int i = 0; i < TEMPLATES; i++) {
        free(d->templates[i]);
    }
    free(d->push_url);
    free(d);
    e->device = NULL;
}

#define DEVICE(env, thiz) device_of(engine_of(env, thiz))

/* ---- The parameters given to setParameters / setPassThroughParameters / executePrivateApi, key by key ---- */

static void keep_parameters(JNIEnv *env, jstring json) {
    jclass cls = (*env)->FindClass(env, "org/json/JSONObject");
    if (kept_parameters == NULL) {
        kept_parameters = (*env)->NewGlobalRef(env, (*env)->NewObject(env, cls, (*env)->GetMethodID(env, cls, "<init>", "()V")));
    }
    jobject given = json ? (*env)->NewObject(env, cls, (*env)->GetMethodID(env, cls, "<init>", "(Ljava/lang/String;)V"), json) : NULL;
    if ((*env)->ExceptionCheck(env)) {
        (*env)->ExceptionClear(env);
        given = NULL;
    }
    jobject keys = given ? (*env)->CallObjectMethod(env, given, (*env)->GetMethodID(env, cls, "keys", "()Ljava/util/Iterator;")) : NULL;
    jclass iterator = (*env)->FindClass(env, "java/util/Iterator");
    while (keys && (*env)->CallBooleanMethod(env, keys, (*env)->GetMethodID(env, iterator, "hasNext", "()Z"))) {
        jobject key = (*env)->CallObjectMethod(env, keys, (*env)->GetMethodID(env, iterator, "next", "()Ljava/lang/Object;"));
        jobject value = (*env)->CallObjectMethod(env, given, (*env)->GetMethodID(env, cls, "get", "(Ljava/lang/String;)Ljava/lang/Object;"), key);
        (*env)->CallObjectMethod(env, kept_parameters, (*env)->GetMethodID(env, cls, "put", "(Ljava/lang/String;Ljava/lang/Object;)Lorg/json/JSONObject;"), key, value);
        (*env)->DeleteLocalRef(env, key);
        (*env)->DeleteLocalRef(env, value);
    }
}

static void forget_parameters(JNIEnv *env) {
    if (kept_parameters) {
        (*env)->DeleteGlobalRef(env, kept_parameters);
        kept_parameters = NULL;
    }
}

/* The value kept for key, as text; the default when it was never given. */
JNIEXPORT jstring JNICALL ENGINE(getParameters)(JNIEnv *env, jobject thiz, jstring key, jstring fallback) {
    if (kept_parameters == NULL || key == NULL) {
        return fallback;
    }
    return (jstring) (*env)->CallObjectMethod(env, kept_parameters, (*env)->GetMethodID(env, (*env)->GetObjectClass(env, kept_parameters),
            "optString", "(Ljava/lang/String;Ljava/lang/String;)Ljava/lang/String;"), key, fallback);
}

/* ---- Camera and preview ---- */

JNIEXPORT jint JNICALL ENGINE(startPreview)(JNIEnv *env, jobject thiz, jint type) {
    if (!video_type(type)) {
        return ERR_INVALID_PARAM;
    }
    DEVICE(env, thiz)->preview[type] = 1;
    return OK;
}

JNIEXPORT jint JNICALL ENGINE(stopPreview)(JNIEnv *env, jobject thiz, jint type) {
    if (!video_type(type)) {
        return ERR_INVALID_PARAM;
    }
    struct device *d = DEVICE(env, thiz);
    if (!d->preview[type]) {
        return ERR_INVALID_OPERATION;
    }
    d->preview[type] = 0;
    return OK;
}

JNIEXPORT jint JNICALL ENGINE(switchCameraWithPosition)(JNIEnv *env, jobject thiz, jint position) {
    struct device *d = DEVICE(env, thiz);
    if (position != CAMERA_FRONT && position != CAMERA_BACK) {
        return ERR_INVALID_PARAM;
    }
    if (d->camera != position) {
        d->camera = position;
        d->zoom = 1;
        d->torch = 0;
    }
    return OK;
}

JNIEXPORT jint JNICALL ENGINE(switchCamera)(JNIEnv *env, jobject thiz) {
    return ENGINE(switchCameraWithPosition)(env, thiz, DEVICE(env, thiz)->camera == CAMERA_FRONT ? CAMERA_BACK : CAMERA_FRONT);
}

JNIEXPORT jint JNICALL ENGINE(getCurrentCamera)(JNIEnv *env, jobject thiz) {
    return DEVICE(env, thiz)->camera;
}

JNIEXPORT jboolean JNICALL ENGINE(isCameraZoomSupported)(JNIEnv *env, jobject thiz) {
    return CAMERAS[DEVICE(env, thiz)->camera].max_zoom > 1;
}

JNIEXPORT jfloat JNICALL ENGINE(getCameraMaxZoom)(JNIEnv *env, jobject thiz) {
    return CAMERAS[DEVICE(env, thiz)->camera].max_zoom;
}

JNIEXPORT jfloat JNICALL ENGINE(getCameraCurrentZoom)(JNIEnv *env, jobject thiz) {
    return DEVICE(env, thiz)->zoom;
}

JNIEXPORT jint JNICALL ENGINE(setCameraZoomFactor)(JNIEnv *env, jobject thiz, jfloat factor) {
    struct device *d = DEVICE(env, thiz);
    if (factor < 1 || factor > CAMERAS[d->camera].max_zoom) {
        return ERR_INVALID_PARAM;
    }
    d->zoom = factor;
    return OK;
}

JNIEXPORT jboolean JNICALL ENGINE(isCameraTorchSupported)(JNIEnv *env, jobject thiz) {
    return (jboolean) CAMERAS[DEVICE(env, thiz)->camera].torch;
}

JNIEXPORT jint JNICALL ENGINE(setCameraTorchOn)(JNIEnv *env, jobject thiz, jboolean on) {
    struct device *d = DEVICE(env, thiz);
    if (!CAMERAS[d->camera].torch) {
        return ERR_INVALID_OPERATION;
    }
    d->torch = on;
    return OK;
}

JNIEXPORT jboolean JNICALL ENGINE(isCameraFocusSupported)(JNIEnv *env, jobject thiz) {
    return (jboolean) CAMERAS[DEVICE(env, thiz)->camera].focus;
}

JNIEXPORT jboolean JNICALL ENGINE(isCameraExposurePositionSupported)(JNIEnv *env, jobject thiz) {
    return JNI_TRUE;
}

/* Keeps the point (0..1 of the preview) and reports it in preview pixels. */
static jint camera_point(JNIEnv *env, jobject thiz, float *point, jfloat x, jfloat y, const char *event) {
    engine *e = engine_of(env, thiz);
    if (x < 0 || x > 1 || y < 0 || y > 1) {
        return ERR_INVALID_PARAM;
    }
    point[0] = x;
    point[1] = y;
    int width = calls_of(e)->width[2], height = calls_of(e)->height[2];
    notify(env, e, event, "(IIII)V", (jint) (x * width), (jint) (y * height), width, height);
    return OK;
}

JNIEXPORT jint JNICALL ENGINE(setCameraFocusPosition)(JNIEnv *env, jobject thiz, jfloat x, jfloat y) {
    struct device *d = DEVICE(env, thiz);
    if (!CAMERAS[d->camera].focus) {
        return ERR_INVALID_OPERATION;
    }
    return camera_point(env, thiz, d->focus, x, y, "onCameraFocusChanged");
}

JNIEXPORT jint JNICALL ENGINE(setCameraExposurePosition)(JNIEnv *env, jobject thiz, jfloat x, jfloat y) {
    return camera_point(env, thiz, DEVICE(env, thiz)->exposure, x, y, "onCameraExposureChanged");
}

/* ---- Effects: the position lies within the effect file's duration, the pitch in -12..12 ---- */

JNIEXPORT jlong JNICALL ENGINE(getEffectDuration)(JNIEnv *env, jobject thiz, jint id) {
    effect *fx = find_effect(env, thiz, id);
    return fx ? fx->play.duration : ERR_INVALID_PARAM;
}

JNIEXPORT jlong JNICALL ENGINE(getEffectCurrentPosition)(JNIEnv *env, jobject thiz, jint id) {
    effect *fx = find_effect(env, thiz, id);
    return fx ? fx->play.position : ERR_INVALID_PARAM;
}

JNIEXPORT jint JNICALL ENGINE(setEffectPosition)(JNIEnv *env, jobject thiz, jint id, jlong position) {
    effect *fx = find_effect(env, thiz, id);
    if (fx == NULL || position < 0 || position > fx->play.duration) {
        return ERR_INVALID_PARAM;
    }
    fx->play.position = position;
    return OK;
}

JNIEXPORT jint JNICALL ENGINE(setEffectPitch)(JNIEnv *env, jobject thiz, jint id, jint pitch) {
    effect *fx = find_effect(env, thiz, id);
    return fx ? set_level(&fx->pitch, pitch, -12, 12) : ERR_INVALID_PARAM;
}

JNIEXPORT jint JNICALL ENGINE(getEffectPitch)(JNIEnv *env, jobject thiz, jint id) {
    effect *fx = find_effect(env, thiz, id);
    return fx ? fx->pitch : ERR_INVALID_PARAM;
}

/* ---- CDN push streaming of a channel, and ASR captions of the joined one: the state goes to the sink ---- */

JNIEXPORT jint JNICALL ENGINE(startPushStreaming)(JNIEnv *env, jobject thiz, jstring url, jobject parameter) {
    engine *e = engine_of(env, thiz);
    struct device *d = device_of(e);
    if (d->push_url) {
        return ERR_INVALID_OPERATION;
    }
    const char *chars = url ? (*env)->GetStringUTFChars(env, url, NULL) : NULL;
    char *name = copy_string_field(env, parameter, "channelName");
    if (chars == NULL || strncmp(chars, "rtmp://", 7) != 0 || name == NULL || !*name) {
        if (chars) {
            (*env)->ReleaseStringUTFChars(env, url, chars);
        }
        free(name);
        return ERR_INVALID_PARAM;
    }
    d->push_url = strdup(chars);
    (*env)->ReleaseStringUTFChars(env, url, chars);
    notify(env, e, "onStartPushStreaming", "(IJ)V", OK, channel_id(name));
    free(name);
    return OK;
}

JNIEXPORT jint JNICALL ENGINE(stopPushStreaming)(JNIEnv *env, jobject thiz) {
    engine *e = engine_of(env, thiz);
    struct device *d = device_of(e);
    if (d->push_url == NULL) {
        return ERR_INVALID_OPERATION;
    }
    free(d->push_url);
    d->push_url = NULL;
    notify(env, e, "onStopPushStreaming", "(I)V", OK);
    return OK;
}

JNIEXPORT jint JNICALL ENGINE(startASRCaption)(JNIEnv *env, jobject thiz, jobject config) {
    engine *e = engine_of(env, thiz);
    struct device *d = device_of(e);
    if (e->room == NULL || d->asr) {
        return ERR_INVALID_OPERATION;
    }
    d->asr = 1;
    notify(env, e, "onAsrCaptionStateChanged", "(IILjava/lang/String;)V", ASR_STARTED, OK, (*env)->NewStringUTF(env, ""));
    return OK;
}

JNIEXPORT jint JNICALL ENGINE(stopASRCaption)(JNIEnv *env, jobject thiz) {
    engine *e = engine_of(env, thiz);
    struct device *d = device_of(e);
    if (!d->asr) {
        return ERR_INVALID_OPERATION;
    }
    d->asr = 0;
    notify(env, e, "onAsrCaptionStateChanged", "(IILjava/lang/String;)V", ASR_STOPPED, OK, (*env)->NewStringUTF(env, ""));
    return OK;
}

/* Interrupts what a member of the room is saying to the AI. */
JNIEXPORT jint JNICALL ENGINE(aiManualInterrupt)(JNIEnv *env, jobject thiz, jlong uid) {
    engine *e = engine_of(env, thiz);
    if (e->room == NULL) {
        return ERR_INVALID_OPERATION;
    }
    if (member(e, uid) == NULL) {
        return ERR_INVALID_PARAM;
    }
    device_of(e)->interrupted_uid = uid;
    return OK;
}

/* ---- The engine's environment: the network type from the network monitor; the room server is this machine, whose clock the engine shares ---- */

JNIEXPORT jint JNICALL ENGINE(getNetworkType)(JNIEnv *env, jobject thiz) {
    return call_static(env, "com/netease/yunxin/lite/util/NetworkMonitorWrapper", "getCurrentConnectionType", "()I").i;
}

JNIEXPORT jlong JNICALL ENGINE(getNtpTimeOffset)(JNIEnv *env, jobject thiz) {
    return 0;
}

JNIEXPORT jboolean JNICALL ENGINE(isFeatureSupport)(JNIEnv *env, jobject thiz, jint type) {
    return ENGINE(getFeatureSupportedType)(env, thiz, type) != 0;
}

/* ---- Plain settings, kept ---- */

JNIEXPORT jint JNICALL ENGINE(setAudioProfile)(JNIEnv *env, jobject thiz, jint profile) {
    DEVICE(env, thiz)->audio_profile = profile;
    return OK;
}

JNIEXPORT jint JNICALL ENGINE(setAudioScenario)(JNIEnv *env, jobject thiz, jint scenario) {
    DEVICE(env, thiz)->audio_scenario = scenario;
    return OK;
}

JNIEXPORT jint JNICALL ENGINE(setAudioFocusMode)(JNIEnv *env, jobject thiz, jint mode) {
    DEVICE(env, thiz)->focus_mode = mode;
    return OK;
}

/* A dump of the given type; stopAudioDump ends it. */
JNIEXPORT jint JNICALL ENGINE(startAudioDumpWithType)(JNIEnv *env, jobject thiz, jint type) {
    engine *e = engine_of(env, thiz);
    device_of(e)->dump_type = type;
    e->dumping = 1;
    return OK;
}

JNIEXPORT jint JNICALL ENGINE(setLocalVoicePitch)(JNIEnv *env, jobject thiz, jdouble pitch) {
    DEVICE(env, thiz)->voice_pitch = pitch;
    return OK;
}

JNIEXPORT jint JNICALL ENGINE(setLocalVoiceEqualization)(JNIEnv *env, jobject thiz, jint band, jint gain) {
    struct device *d = DEVICE(env, thiz);
    d->equalization[0] = band;
    d->equalization[1] = gain;
    return OK;
}

static float device_float(JNIEnv *env, jobject object, const char *name) {
    return (*env)->GetFloatField(env, object, (*env)->GetFieldID(env, (*env)->GetObjectClass(env, object), name, "F"));
}

JNIEXPORT jint JNICALL ENGINE(setLocalVoiceReverbParam)(JNIEnv *env, jobject thiz, jobject param) {
    static const char *names[] = {"wetGain", "dryGain", "damping", "roomSize", "decayTime", "preDelay"};
    struct device *d = DEVICE(env, thiz);
    for (int i = 0; i < 6; i++) {
        d->reverb[i] = device_float(env, param, names[i]);
    }
    return OK;
}

JNIEXPORT jint JNICALL ENGINE(setCloudProxy)(JNIEnv *env, jobject thiz, jint type) {
    DEVICE(env, thiz)->proxy = type;
    return OK;
}

JNIEXPORT jint JNICALL ENGINE(enableMediaPub)(JNIEnv *env, jobject thiz, jboolean enable, jint track) {
    if (track != 0 && track != 1) {
        return ERR_INVALID_PARAM;
    }
    DEVICE(env, thiz)->media_pub[track] = enable;
    return OK;
}

JNIEXPORT jint JNICALL ENGINE(setStreamAlignmentProperty)(JNIEnv *env, jobject thiz, jboolean enable) {
    DEVICE(env, thiz)->stream_alignment = enable;
    return OK;
}

/* The stand-in has no super resolution (getFeatureSupportedType). */
JNIEXPORT jint JNICALL ENGINE(enableSuperResolution)(JNIEnv *env, jobject thiz, jboolean enable) {
    return enable ? ERR_INVALID_OPERATION : OK;
}

JNIEXPORT jint JNICALL ENGINE(enableLocalVideoCorrection)(JNIEnv *env, jobject thiz, jboolean enable) {
    DEVICE(env, thiz)->correction = enable;
    return OK;
}

/* use_default: the engine's own correction (no corners), as NERtcCore sends for no config. */
JNIEXPORT jint JNICALL ENGINE(setLocalVideoCorrectionConfig)(JNIEnv *env, jobject thiz, jboolean use_default, jobject config) {
    static const char *names[] = {"topLeftX", "topLeftY", "topRightX", "topRightY", "bottomLeftX", "bottomLeftY", "bottomRightX", "bottomRightY"};
    struct device *d = DEVICE(env, thiz);
    for (int i = 0; i < 8; i++) {
        d->correction_points[i] = use_default || config == NULL ? 0 : device_float(env, config, names[i]);
    }
    return OK;
}

/* Beauty templates by type (0 filter, 1 sticker, 2 makeup): the template file's path is kept. */
JNIEXPORT jint JNICALL ENGINE(addExtraTemplate)(JNIEnv *env, jobject thiz, jint type, jstring path) {
    struct device *d = DEVICE(env, thiz);
    if (type < 0 || type >= TEMPLATES || path == NULL) {
        return ERR_INVALID_PARAM;
    }
    const char *chars = (*env)->GetStringUTFChars(env, path, NULL);
    int ok = readable(chars);
    if (ok) {
        free(d->templates[type]);
        d->templates[type] = strdup(chars);
    }
    (*env)->ReleaseStringUTFChars(env, path, chars);
    return ok ? OK : ERR_INVALID_PARAM;
}

JNIEXPORT jint JNICALL ENGINE(removeExtraTemplate)(JNIEnv *env, jobject thiz, jint type) {
    struct device *d = DEVICE(env, thiz);
    if (type < 0 || type >= TEMPLATES) {
        return ERR_INVALID_PARAM;
    }
    free(d->templates[type]);
    d->templates[type] = NULL;
    return OK;
}
