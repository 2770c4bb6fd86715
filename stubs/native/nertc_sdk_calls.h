/*
 * Part of the NERtc native engine stand-in (nertc_sdk.c includes it at its end): the engine
 * natives of the SDK's other public calls (video, screen share, CDN live tasks, media relay,
 * spatial and range audio, the data channel, encoded external frames, stats, encryption and
 * channel options, audio mixing, effects, recording, beauty, virtual background, watermarks), the
 * last-mile probe engine and the phone-call link engine. As in nertc_sdk.c, the engines of this
 * process that share a channel name share a room, events go at once to the sinks on the calling
 * thread, and argument meanings follow the Java callers.
 */
#include <stdio.h>

#define MAX_USERS 64
#define MAX_TASKS 8
#define MAX_EFFECTS 8
#define VIDEO_TYPES 6          /* stream types 2 main, 3 sub (screen), 4 third, 5 fourth */
#define DEFAULT_WIDTH 640
#define DEFAULT_HEIGHT 360
/* Codes the stand-in reports through its callbacks. */
#define ERR_DUPLICATE 30004
#define ERR_NO_LICENCE 30006
#define LIVE_PUSHING 505
#define LIVE_STOPPED 511
#define RELAY_IDLE 0
#define RELAY_CONNECTING 1
#define RELAY_RUNNING 2
#define RELAY_EVENT_CONNECTED 2
#define RELAY_EVENT_UPDATED 6
#define MIXING_FINISHED 0
#define MIXING_FAILED 1
#define MIXING_CANNOT_OPEN 3
#define RECORDING_STARTED 1
#define RECORDING_FINISHED 2
#define RECORDING_CANNOT_OPEN 3

typedef struct uid_list {
    jlong uids[MAX_USERS];
    int count;
} uid_list;

typedef struct play {             /* a mixing's or an effect's file as it plays */
    jlong duration;
    jlong position;
    int send_volume;
    int playback_volume;
    int loops;                      /* plays left, the one playing included; < 0 until stopped */
    int track;
} play;

typedef struct effect {
    int id;
    int paused;
    int pitch;
    play play;
} effect;

struct calls {
    int video_on[VIDEO_TYPES];
    int video_muted[VIDEO_TYPES];
    int video_external[VIDEO_TYPES];
    int width[VIDEO_TYPES];
    int height[VIDEO_TYPES];
    jbyteArray frame[VIDEO_TYPES];  /* the last I420 frame sent (global ref) */
    int frame_width[VIDEO_TYPES];
    int frame_height[VIDEO_TYPES];
    int frame_rotation[VIDEO_TYPES];
    uid_list video_subscribed[VIDEO_TYPES];
    int dual_stream;
    int loopback;
    int loopback_volume;
    char *tasks[MAX_TASKS];         /* live task ids, with their urls after */
    char *task_urls[MAX_TASKS];
    char *relays[MAX_TASKS];        /* destination channel names */
    int audible_distance;           /* 0: range audio off */
    int conversational_distance;
    int rolloff;
    float position[3];
    int range_mode;                 /* 0 everyone in range, 1 team only */
    int team;
    int spatializer;
    int spatializer_ready;
    int room_effects;
    int render_mode;
    uid_list allow;
    uid_list block;
    uid_list only_by;
    int data_on;
    uid_list data_subscribed;
    jobject stats_observer;
    jobject pre_decode_observer;
    jobject qos_observer;
    jlong tx_video_bytes;
    jlong tx_audio_bytes;           /* encoded external frames */
    jlong rx_video_bytes;
    jlong rx_audio_bytes;
    jlong tx_data_bytes;
    int crypto_mode;
    char *crypto_key;               /* NULL: no encryption */
    int media_priority;
    int publish_fallback;
    int subscribe_fallback;
    jlong high_priority_uid;
    int mixing;                     /* 0 none, 1 playing, 2 paused */
    play mix;
    int mixing_pitch;
    effect effects[MAX_EFFECTS];
    int effect_count;
    FILE *recording;
    char *recording_path;
    unsigned recorded;              /* PCM bytes written */
    int beauty_ready;
    int beauty_on;
    float beauty_levels[16];
    int virtual_background;
};

static struct calls *calls_of(engine *e) {
    if (e->calls == NULL) {
        e->calls = calloc(1, sizeof(struct calls));
        e->calls->mix.send_volume = e->calls->mix.playback_volume = 100;
        e->calls->loopback_volume = 100;
        for (int t = 0; t < VIDEO_TYPES; t++) {
            e->calls->width[t] = DEFAULT_WIDTH;
            e->calls->height[t] = DEFAULT_HEIGHT;
        }
    }
    return e->calls;
}

static void calls_release(JNIEnv *env, engine *e) {
    struct calls *c = e->calls;
    if (c == NULL) {
        return;
    }
    if (c->video_on[3]) {
        helpers_projection(env, 1, 0, NULL, NULL);
    }
    if (c->loopback) {
        helpers_projection(env, 0, 0, NULL, NULL);
    }
    for (int t = 0; t < VIDEO_TYPES; t++) {
        if (c->frame[t]) {
            (*env)->DeleteGlobalRef(env, c->frame[t]);
        }
    }
    for (int i = 0; i < MAX_TASKS; i++) {
        free(c->tasks[i]);
        free(c->task_urls[i]);
        free(c->relays[i]);
    }
    jobject observers[] = {c->stats_observer, c->pre_decode_observer, c->qos_observer};
    for (int i = 0; i < 3; i++) {
        if (observers[i]) {
            (*env)->DeleteGlobalRef(env, observers[i]);
        }
    }
    if (c->recording) {
        fclose(c->recording);
    }
    free(c->recording_path);
    free(c->crypto_key);
    free(c);
    e->calls = NULL;
}

static int in_list(uid_list *list, jlong uid) {
    for (int i = 0; i < list->count; i++) {
        if (list->uids[i] == uid) {
            return 1;
        }
    }
    return 0;
}

static int list_set(uid_list *list, jlong uid, int on) {
    if (on && !in_list(list, uid)) {
        if (list->count == MAX_USERS) {
            return ERR_INVALID_OPERATION;
        }
        list->uids[list->count++] = uid;
    }
    for (int i = 0; !on && i < list->count; i++) {
        if (list->uids[i] == uid) {
            list->uids[i] = list->uids[--list->count];
        }
    }
    return OK;
}

static int list_from(JNIEnv *env, uid_list *list, jlongArray uids) {
    jsize n = uids ? (*env)->GetArrayLength(env, uids) : 0;
    if (n > MAX_USERS) {
        return ERR_INVALID_PARAM;
    }
    list->count = n;
    if (n) {
        (*env)->GetLongArrayRegion(env, uids, 0, n, list->uids);
    }
    return OK;
}

static engine *member(engine *e, jlong uid) {
    for (engine *m = e->room ? e->room->members : NULL; m; m = m->next) {
        if (m != e && m->uid == uid) {
            return m;
        }
    }
    return NULL;
}

/*
 * Whether listener hears speaker's audio: the allow and block lists, the speaker's "only by" list,
 * then range audio: team mates always, a team-only speaker no one else, the others within the
 * listener's audible distance.
 */
static int hears(engine *listener, jlong uid) {
    struct calls *l = calls_of(listener);
    engine *speaker = member(listener, uid);
    if (in_list(&l->block, uid) || (l->allow.count && !in_list(&l->allow, uid))) {
        return 0;
    }
    if (speaker == NULL) {
        return 1;
    }
    struct calls *s = calls_of(speaker);
    if (s->only_by.count && !in_list(&s->only_by, listener->uid)) {
        return 0;
    }
    if (l->audible_distance == 0) {
        return 1;
    }
    if (l->team != 0 && l->team == s->team) {
        return 1;
    }
    if (s->range_mode == 1) {
        return 0;
    }
    float dx = l->position[0] - s->position[0], dy = l->position[1] - s->position[1], dz = l->position[2] - s->position[2];
    return dx * dx + dy * dy + dz * dz <= (float) l->audible_distance * l->audible_distance;
}

static int int_field(JNIEnv *env, jobject object, const char *name) {
    return (*env)->GetIntField(env, object, (*env)->GetFieldID(env, (*env)->GetObjectClass(env, object), name, "I"));
}

/* Calls a void method of any Java object, as notify does for the sink. */
static void call_void(JNIEnv *env, jobject target, const char *name, const char *sig, ...) {
    jmethodID method = (*env)->GetMethodID(env, (*env)->GetObjectClass(env, target), name, sig);
    va_list args;
    va_start(args, sig);
    (*env)->CallVoidMethodV(env, target, method, args);
    va_end(args);
    if ((*env)->ExceptionCheck(env)) {
        (*env)->ExceptionDescribe(env);
        (*env)->ExceptionClear(env);
    }
}

/* Sets a value that must lie in low..high. */
static jint set_level(int *field, jint value, int low, int high) {
    if (value < low || value > high) {
        return ERR_INVALID_PARAM;
    }
    *field = value;
    return OK;
}

static int readable(const char *path) {
    FILE *f = path ? fopen(path, "rb") : NULL;
    if (f) {
        fclose(f);
    }
    return f != NULL;
}

/* ---- LiteEngineCenter: video profiles (0 lowest 160x90 ... 4 1080p), 16:9 unless crop 2 (4:3) or 3 (1:1) ---- */

static const int PROFILE_WIDTHS[] = {160, 320, 640, 1280, 1920};

JNIEXPORT void JNICALL Java_com_netease_yunxin_lite_LiteEngineCenter_getResolutionWithProfileType(JNIEnv *env, jclass cls, jobject util) {
    int profile = int_field(env, util, "profile");
    int crop = int_field(env, util, "cropMode");
    int width = PROFILE_WIDTHS[profile < 0 ? 0 : profile > 4 ? 4 : profile];
    int height = crop == 3 ? width : crop == 2 ? width * 3 / 4 : width * 9 / 16;
    jclass util_class = (*env)->GetObjectClass(env, util);
    (*env)->SetIntField(env, util, (*env)->GetFieldID(env, util_class, "width", "I"), width);
    (*env)->SetIntField(env, util, (*env)->GetFieldID(env, util_class, "height", "I"), height);
}

JNIEXPORT jint JNICALL Java_com_netease_yunxin_lite_LiteEngineCenter_getBestVideoProfileType(JNIEnv *env, jclass cls, jint width, jint height) {
    int longer = width > height ? width : height;
    int profile = 0;
    while (profile < 4 && longer > PROFILE_WIDTHS[profile]) {
        profile++;
    }
    return profile;
}

/* ---- Video ---- */

static int video_type(int type) {
    return type >= 2 && type < VIDEO_TYPES;
}

static void tell_others_video(JNIEnv *env, engine *e, int type, int started) {
    struct calls *c = calls_of(e);
    for (engine *m = e->room ? e->room->members : NULL; m; m = m->next) {
        if (m == e) {
            continue;
        }
        if (started) {
            notify(env, m, "onUserVideoStart", "(JIIZIZ)V", e->uid, c->width[type], c->height[type], (jboolean) c->video_muted[type], type, JNI_FALSE);
        } else {
            notify(env, m, "onUserVideoStop", "(JI)V", e->uid, type);
        }
    }
}

JNIEXPORT jint JNICALL ENGINE(setupLocalCanvas)(JNIEnv *env, jobject thiz, jint type, jobject canvas) {
    return video_type(type) ? OK : ERR_INVALID_PARAM;
}

JNIEXPORT jint JNICALL ENGINE(setupRemoteCanvas)(JNIEnv *env, jobject thiz, jlong uid, jint type, jobject canvas) {
    return video_type(type) ? OK : ERR_INVALID_PARAM;
}

JNIEXPORT jint JNICALL ENGINE(setVideoEncoderConfig)(JNIEnv *env, jobject thiz, jobject config, jint type) {
    struct calls *c = calls_of(engine_of(env, thiz));
    int width = int_field(env, config, "width"), height = int_field(env, config, "height");
    if (!video_type(type) || width <= 0 || height <= 0) {
        return ERR_INVALID_PARAM;
    }
    c->width[type] = width;
    c->height[type] = height;
    return OK;
}

JNIEXPORT jint JNICALL ENGINE(setCameraCaptureConfig)(JNIEnv *env, jobject thiz, jobject config, jint type) {
    return video_type(type) ? OK : ERR_INVALID_PARAM;
}

JNIEXPORT jint JNICALL ENGINE(setLocalVideoMirrorMode)(JNIEnv *env, jobject thiz, jint type, jint mode) {
    return video_type(type) ? OK : ERR_INVALID_PARAM;
}

JNIEXPORT jint JNICALL ENGINE(enableDualStreamMode)(JNIEnv *env, jobject thiz, jboolean enable) {
    calls_of(engine_of(env, thiz))->dual_stream = enable;
    return OK;
}

JNIEXPORT jint JNICALL ENGINE(enableLocalVideo)(JNIEnv *env, jobject thiz, jboolean enable, jint type) {
    engine *e = engine_of(env, thiz);
    struct calls *c = calls_of(e);
    if (!video_type(type)) {
        return ERR_INVALID_PARAM;
    }
    if (c->video_on[type] != enable) {
        c->video_on[type] = enable;
        tell_others_video(env, e, type, enable);
    }
    return OK;
}

JNIEXPORT jint JNICALL ENGINE(muteLocalVideo)(JNIEnv *env, jobject thiz, jboolean mute, jint type) {
    engine *e = engine_of(env, thiz);
    struct calls *c = calls_of(e);
    if (!video_type(type)) {
        return ERR_INVALID_PARAM;
    }
    if (c->video_muted[type] != mute) {
        c->video_muted[type] = mute;
        for (engine *m = e->room && c->video_on[type] ? e->room->members : NULL; m; m = m->next) {
            if (m != e) {
                notify(env, m, "onUserVideoMute", "(JZI)V", e->uid, mute, type);
            }
        }
    }
    return OK;
}

/* quality (high or low) is accepted as asked; the stand-in sends one quality. */
JNIEXPORT jint JNICALL ENGINE(subscribeRemoteVideo)(JNIEnv *env, jobject thiz, jboolean subscribe, jint quality, jint type, jlong uid) {
    engine *e = engine_of(env, thiz);
    if (!video_type(type)) {
        return ERR_INVALID_PARAM;
    }
    engine *sender = member(e, uid);
    int was = in_list(&calls_of(e)->video_subscribed[type], uid);
    jint code = list_set(&calls_of(e)->video_subscribed[type], uid, subscribe);
    /* A new subscriber needs a key frame to start decoding: the sender's encoder is asked for one. */
    if (code == OK && subscribe && !was && sender && calls_of(sender)->qos_observer) {
        call_void(env, calls_of(sender)->qos_observer, "onRequestSendKeyFrame", "(I)V", type);
    }
    return code;
}

JNIEXPORT jint JNICALL ENGINE(setExternalVideoSource)(JNIEnv *env, jobject thiz, jboolean enable, jint type) {
    if (!video_type(type)) {
        return ERR_INVALID_PARAM;
    }
    calls_of(engine_of(env, thiz))->video_external[type] = enable;
    return OK;
}

/* An I420 frame of the external source; the last one sent is kept for snapshots. */
JNIEXPORT jint JNICALL ENGINE(pushExternalVideoFrame)(JNIEnv *env, jobject thiz, jint type, jbyteArray data, jint width, jint height, jint rotation, jlong timestamp) {
    struct calls *c = calls_of(engine_of(env, thiz));
    if (!video_type(type) || !c->video_external[type] || !c->video_on[type]) {
        return ERR_INVALID_OPERATION;
    }
    jint length = width * height * 3 / 2;
    if (data == NULL || width <= 0 || height <= 0 || width % 2 || height % 2 || (*env)->GetArrayLength(env, data) < length) {
        return ERR_INVALID_PARAM;
    }
    if (c->frame[type]) {
        (*env)->DeleteGlobalRef(env, c->frame[type]);
    }
    jbyteArray copy = (*env)->NewByteArray(env, length);
    jbyte *bytes = (*env)->GetByteArrayElements(env, data, NULL);
    (*env)->SetByteArrayRegion(env, copy, 0, length, bytes);
    (*env)->ReleaseByteArrayElements(env, data, bytes, JNI_ABORT);
    c->frame[type] = (*env)->NewGlobalRef(env, copy);
    c->frame_width[type] = width;
    c->frame_height[type] = height;
    c->frame_rotation[type] = rotation;
    c->tx_video_bytes += length;
    return OK;
}

/* Hands the callback a Bitmap of the frame, as NV21ToBitmap makes it (nertc_sdk_helpers.h). */
static jint snapshot(JNIEnv *env, struct calls *c, int type, jobject callback) {
    if (!video_type(type) || c->frame[type] == NULL) {
        return ERR_INVALID_OPERATION;
    }
    jobject bitmap = helpers_nv21_bitmap(env, c->frame[type], c->frame_width[type], c->frame_height[type], c->frame_rotation[type]);
    call_void(env, callback, "onTakeSnapshotResult", "(ILandroid/graphics/Bitmap;)V", bitmap ? OK : ERR_INVALID_OPERATION, bitmap);
    return OK;
}

JNIEXPORT jint JNICALL ENGINE(takeLocalSnapshot)(JNIEnv *env, jobject thiz, jint type, jobject callback) {
    return snapshot(env, calls_of(engine_of(env, thiz)), type, callback);
}

/* Of a remote user's video this engine subscribes to. */
JNIEXPORT jint JNICALL ENGINE(takeRemoteSnapshot)(JNIEnv *env, jobject thiz, jlong uid, jint type, jobject callback) {
    engine *e = engine_of(env, thiz);
    engine *m = member(e, uid);
    if (!video_type(type) || m == NULL || !in_list(&calls_of(e)->video_subscribed[type], uid) || !calls_of(m)->video_on[type]) {
        return ERR_INVALID_OPERATION;
    }
    return snapshot(env, calls_of(m), type, callback);
}

/* SEI rides the video stream: those who subscribe to it get the message. */
JNIEXPORT jint JNICALL ENGINE(sendSEIMessage)(JNIEnv *env, jobject thiz, jstring sei, jint type) {
    engine *e = engine_of(env, thiz);
    if (!video_type(type) || e->room == NULL || !calls_of(e)->video_on[type]) {
        return ERR_INVALID_OPERATION;
    }
    for (engine *m = e->room->members; m; m = m->next) {
        if (m != e && in_list(&calls_of(m)->video_subscribed[type], e->uid)) {
            notify(env, m, "onReceiveSEIMessage", "(JLjava/lang/String;)V", e->uid, sei);
        }
    }
    return OK;
}

/* ---- Screen share (the sub stream, type 3) and loopback audio, with the app's media projection ---- */

JNIEXPORT jint JNICALL ENGINE(startScreenCapture)(JNIEnv *env, jobject thiz, jobject config) {
    engine *e = engine_of(env, thiz);
    struct calls *c = calls_of(e);
    if (c->video_on[3]) {
        return ERR_INVALID_OPERATION;
    }
    c->width[3] = int_field(env, config, "width");
    c->height[3] = int_field(env, config, "height");
    c->video_on[3] = 1;
    jobject intent = (*env)->GetObjectField(env, config, (*env)->GetFieldID(env, (*env)->GetObjectClass(env, config), "intent", "Ljava/lang/Object;"));
    helpers_projection(env, 1, 1, intent, NULL);
    tell_others_video(env, e, 3, 1);
    return OK;
}

JNIEXPORT jint JNICALL ENGINE(stopScreenCapture)(JNIEnv *env, jobject thiz) {
    engine *e = engine_of(env, thiz);
    if (!calls_of(e)->video_on[3]) {
        return ERR_INVALID_OPERATION;
    }
    calls_of(e)->video_on[3] = 0;
    helpers_projection(env, 1, 0, NULL, NULL);
    tell_others_video(env, e, 3, 0);
    return OK;
}

JNIEXPORT jint JNICALL ENGINE(enableLoopbackRecording)(JNIEnv *env, jobject thiz, jboolean enable, jobject intent, jobject callback) {
    if (enable && intent == NULL) {
        return ERR_INVALID_PARAM;
    }
    struct calls *c = calls_of(engine_of(env, thiz));
    if (c->loopback != enable) {
        helpers_projection(env, 0, enable, intent, callback);
    }
    c->loopback = enable;
    return OK;
}

JNIEXPORT jint JNICALL ENGINE(adjustLoopbackRecordingSignalVolume)(JNIEnv *env, jobject thiz, jint volume) {
    return set_level(&calls_of(engine_of(env, thiz))->loopback_volume, volume, 0, 100);
}

/* ---- CDN live tasks: the result goes to the task callback, the push state to the sink ---- */

static int find_task(struct calls *c, const char *id) {
    for (int i = 0; i < MAX_TASKS; i++) {
        if (c->tasks[i] && strcmp(c->tasks[i], id) == 0) {
            return i;
        }
    }
    return -1;
}

static jint live_task(JNIEnv *env, jobject thiz, jobject info, jobject callback, int adding) {
    engine *e = engine_of(env, thiz);
    struct calls *c = calls_of(e);
    if (e->room == NULL) {
        return ERR_INVALID_OPERATION;
    }
    if (info == NULL) {
        return ERR_INVALID_PARAM;   /* a task the SDK could not convert */
    }
    char *id = copy_string_field(env, info, "taskId");
    char *url = copy_string_field(env, info, "url");
    if (id == NULL || url == NULL || !*id || strncmp(url, "rtmp://", 7) != 0) {
        free(id);
        free(url);
        return ERR_INVALID_PARAM;
    }
    int at = find_task(c, id);
    int code = OK;
    if (adding && at >= 0) {
        code = ERR_DUPLICATE;
    } else if (!adding && at < 0) {
        code = ERR_INVALID_PARAM;
    } else if (adding) {
        for (at = 0; at < MAX_TASKS && c->tasks[at]; at++) {
        }
        code = at == MAX_TASKS ? ERR_INVALID_OPERATION : OK;
    }
    call_void(env, callback, "onLiveStreamTaskCallback", "(Ljava/lang/String;Ljava/lang/String;I)V", (*env)->NewStringUTF(env, id), (*env)->NewStringUTF(env, url), code);
    if (code != OK) {
        free(id);
        free(url);
        return OK;
    }
    free(c->tasks[at]);
    free(c->task_urls[at]);
    c->tasks[at] = id;
    c->task_urls[at] = url;
    notify(env, e, "onLiveStreamState", "(Ljava/lang/String;Ljava/lang/String;I)V", (*env)->NewStringUTF(env, id), (*env)->NewStringUTF(env, url), LIVE_PUSHING);
    return OK;
}

JNIEXPORT jint JNICALL ENGINE(addLiveStreamTask)(JNIEnv *env, jobject thiz, jobject info, jobject callback) {
    return live_task(env, thiz, info, callback, 1);
}

JNIEXPORT jint JNICALL ENGINE(updateLiveStreamTask)(JNIEnv *env, jobject thiz, jobject info, jobject callback) {
    return live_task(env, thiz, info, callback, 0);
}

JNIEXPORT jint JNICALL ENGINE(removeLiveStreamTask)(JNIEnv *env, jobject thiz, jstring task_id, jobject callback) {
    engine *e = engine_of(env, thiz);
    struct calls *c = calls_of(e);
    if (task_id == NULL) {
        return ERR_INVALID_PARAM;
    }
    const char *id = (*env)->GetStringUTFChars(env, task_id, NULL);
    int at = find_task(c, id);
    (*env)->ReleaseStringUTFChars(env, task_id, id);
    jstring url = at >= 0 ? (*env)->NewStringUTF(env, c->task_urls[at]) : NULL;
    call_void(env, callback, "onLiveStreamTaskCallback", "(Ljava/lang/String;Ljava/lang/String;I)V", task_id, url, at >= 0 ? OK : ERR_INVALID_PARAM);
    if (at >= 0) {
        notify(env, e, "onLiveStreamState", "(Ljava/lang/String;Ljava/lang/String;I)V", task_id, url, LIVE_STOPPED);
        free(c->tasks[at]);
        free(c->task_urls[at]);
        c->tasks[at] = c->task_urls[at] = NULL;
    }
    return OK;
}

/* ---- Media relay to other channels ---- */

static jint relay(JNIEnv *env, jobject thiz, jobjectArray items, int updating) {
    engine *e = engine_of(env, thiz);
    struct calls *c = calls_of(e);
    jsize n = items ? (*env)->GetArrayLength(env, items) : 0;
    if (e->room == NULL || (c->relays[0] != NULL) != updating) {
        return ERR_INVALID_OPERATION;
    }
    if (n == 0 || n > MAX_TASKS) {
        return ERR_INVALID_PARAM;
    }
    if (!updating) {
        notify(env, e, "OnMediaRelayStateDidChange", "(ILjava/lang/String;J)V", RELAY_CONNECTING, (*env)->NewStringUTF(env, e->room->name), e->uid);
    }
    for (int i = 0; i < MAX_TASKS; i++) {
        free(c->relays[i]);
        c->relays[i] = NULL;
    }
    for (int i = 0; i < n; i++) {
        jobject item = (*env)->GetObjectArrayElement(env, items, i);
        c->relays[i] = copy_string_field(env, item, "channelName");
        jlong uid = (*env)->GetLongField(env, item, (*env)->GetFieldID(env, (*env)->GetObjectClass(env, item), "userId", "J"));
        notify(env, e, "OnMediaRelayDidReceiveEvent", "(IILjava/lang/String;J)V", updating ? RELAY_EVENT_UPDATED : RELAY_EVENT_CONNECTED, OK, string_or_null(env, c->relays[i]), uid);
    }
    if (!updating) {
        notify(env, e, "OnMediaRelayStateDidChange", "(ILjava/lang/String;J)V", RELAY_RUNNING, (*env)->NewStringUTF(env, e->room->name), e->uid);
    }
    return OK;
}

JNIEXPORT jint JNICALL ENGINE(startMediaRelayInfos)(JNIEnv *env, jobject thiz, jobjectArray items) {
    return relay(env, thiz, items, 0);
}

JNIEXPORT jint JNICALL ENGINE(updateMediaRelayInfos)(JNIEnv *env, jobject thiz, jobjectArray items) {
    return relay(env, thiz, items, 1);
}

JNIEXPORT jint JNICALL ENGINE(stopMediaRelayInfos)(JNIEnv *env, jobject thiz) {
    engine *e = engine_of(env, thiz);
    struct calls *c = calls_of(e);
    if (c->relays[0] == NULL) {
        return ERR_INVALID_OPERATION;
    }
    for (int i = 0; i < MAX_TASKS; i++) {
        free(c->relays[i]);
        c->relays[i] = NULL;
    }
    notify(env, e, "OnMediaRelayStateDidChange", "(ILjava/lang/String;J)V", RELAY_IDLE, string_or_null(env, e->room ? e->room->name : NULL), e->uid);
    return OK;
}

/* ---- Spatial and range audio (hears() above applies them) ---- */

JNIEXPORT jint JNICALL ENGINE(setAudioRecvRange)(JNIEnv *env, jobject thiz, jint audible, jint conversational, jint rolloff) {
    struct calls *c = calls_of(engine_of(env, thiz));
    if (audible <= 0 || conversational < 0 || conversational > audible) {
        return ERR_INVALID_PARAM;
    }
    c->audible_distance = audible;
    c->conversational_distance = conversational;
    c->rolloff = rolloff;
    return OK;
}

JNIEXPORT jint JNICALL ENGINE(updateSelfPosition)(JNIEnv *env, jobject thiz, jfloatArray position, jfloatArray forward, jfloatArray right, jfloatArray up) {
    if (position == NULL || (*env)->GetArrayLength(env, position) < 3) {
        return ERR_INVALID_PARAM;
    }
    (*env)->GetFloatArrayRegion(env, position, 0, 3, calls_of(engine_of(env, thiz))->position);
    return OK;
}

JNIEXPORT jint JNICALL ENGINE(setRangeAudioMode)(JNIEnv *env, jobject thiz, jint mode) {
    calls_of(engine_of(env, thiz))->range_mode = mode;
    return OK;
}

JNIEXPORT jint JNICALL ENGINE(setRangeAudioTeamID)(JNIEnv *env, jobject thiz, jint team) {
    if (team < 0) {
        return ERR_INVALID_PARAM;
    }
    calls_of(engine_of(env, thiz))->team = team;
    return OK;
}

JNIEXPORT jint JNICALL ENGINE(initSpatializer)(JNIEnv *env, jobject thiz) {
    calls_of(engine_of(env, thiz))->spatializer_ready = 1;
    return OK;
}

JNIEXPORT jint JNICALL ENGINE(enableSpatializer)(JNIEnv *env, jobject thiz, jboolean enable, jboolean apply_to_team) {
    struct calls *c = calls_of(engine_of(env, thiz));
    if (!c->spatializer_ready) {
        return ERR_INVALID_OPERATION;
    }
    c->spatializer = enable;
    return OK;
}

JNIEXPORT jint JNICALL ENGINE(enableSpatializerRoomEffects)(JNIEnv *env, jobject thiz, jboolean enable) {
    struct calls *c = calls_of(engine_of(env, thiz));
    if (!c->spatializer) {
        return ERR_INVALID_OPERATION;
    }
    c->room_effects = enable;
    return OK;
}

JNIEXPORT jint JNICALL ENGINE(setSpatializerRoomProperty)(JNIEnv *env, jobject thiz, jobject property) {
    return calls_of(engine_of(env, thiz))->spatializer ? OK : ERR_INVALID_OPERATION;
}

JNIEXPORT jint JNICALL ENGINE(setSpatializerRenderMode)(JNIEnv *env, jobject thiz, jint mode) {
    struct calls *c = calls_of(engine_of(env, thiz));
    if (!c->spatializer) {
        return ERR_INVALID_OPERATION;
    }
    c->render_mode = mode;
    return OK;
}

JNIEXPORT jint JNICALL ENGINE(setSubscribeAudioAllowlist)(JNIEnv *env, jobject thiz, jlongArray uids) {
    return list_from(env, &calls_of(engine_of(env, thiz))->allow, uids);
}

JNIEXPORT jint JNICALL ENGINE(setSubscribeAudioBlocklist)(JNIEnv *env, jobject thiz, jlongArray uids, jint track) {
    return list_from(env, &calls_of(engine_of(env, thiz))->block, uids);
}

JNIEXPORT jint JNICALL ENGINE(setAudioSubscribeOnlyBy)(JNIEnv *env, jobject thiz, jlongArray uids) {
    return list_from(env, &calls_of(engine_of(env, thiz))->only_by, uids);
}

/* ---- Data channel ---- */

JNIEXPORT jint JNICALL ENGINE(enableLocalData)(JNIEnv *env, jobject thiz, jboolean enable) {
    engine *e = engine_of(env, thiz);
    struct calls *c = calls_of(e);
    if (c->data_on != enable) {
        c->data_on = enable;
        for (engine *m = e->room ? e->room->members : NULL; m; m = m->next) {
            if (m != e) {
                notify(env, m, enable ? "onUserDataStart" : "onUserDataStop", "(J)V", e->uid);
            }
        }
    }
    return OK;
}

JNIEXPORT jint JNICALL ENGINE(subscribeRemoteData)(JNIEnv *env, jobject thiz, jboolean subscribe, jlong uid) {
    return list_set(&calls_of(engine_of(env, thiz))->data_subscribed, uid, subscribe);
}

/* size is the frame's dataSize, as RtcChannelImpl passes it. */
JNIEXPORT jint JNICALL ENGINE(sendData)(JNIEnv *env, jobject thiz, jbyteArray data, jlong size) {
    engine *e = engine_of(env, thiz);
    struct calls *c = calls_of(e);
    if (e->room == NULL || !c->data_on) {
        return ERR_INVALID_OPERATION;
    }
    if (data == NULL || size > (*env)->GetArrayLength(env, data)) {
        return ERR_INVALID_PARAM;
    }
    c->tx_data_bytes += size;
    for (engine *m = e->room->members; m; m = m->next) {
        if (m != e && in_list(&calls_of(m)->data_subscribed, e->uid)) {
            jbyte *bytes = (*env)->GetByteArrayElements(env, data, NULL);
            jobject buffer = buffer_copy(env, bytes, (jint) size);
            (*env)->ReleaseByteArrayElements(env, data, bytes, JNI_ABORT);
            notify(env, m, "onUserDataReceiveMessage", "(JLjava/nio/ByteBuffer;J)V", e->uid, buffer, size);
        }
    }
    return OK;
}

/* ---- Stats: one report when the observer is set, built as the engine builds them ---- */

static jobject stats_object(JNIEnv *env, const char *class_name, jclass *cls) {
    *cls = (*env)->FindClass(env, class_name);
    return (*env)->NewObject(env, *cls, (*env)->GetMethodID(env, *cls, "<init>", "()V"));
}

static void report_stats(JNIEnv *env, engine *e) {
    struct calls *c = calls_of(e);
    jobject observer = c->stats_observer;
    jclass cls;
    jobject common = stats_object(env, "com/netease/yunxin/lite/model/LiteSDKMediaStatsCommon", &cls);
    call_void(env, common, "setTxVideoBytes", "(J)V", c->tx_video_bytes);
    call_void(env, common, "setTxAudioBytes", "(J)V", c->tx_audio_bytes);
    call_void(env, common, "setTxBytes", "(J)V", c->tx_video_bytes + c->tx_audio_bytes + c->tx_data_bytes);
    call_void(env, common, "setRxVideoBytes", "(J)V", c->rx_video_bytes);
    call_void(env, common, "setRxAudioBytes", "(J)V", c->rx_audio_bytes);
    call_void(env, common, "setRxBytes", "(J)V", c->rx_video_bytes + c->rx_audio_bytes);
    call_void(env, observer, "onCommonStats", "(Lcom/netease/yunxin/lite/model/LiteSDKMediaStatsCommon;)V", common);
    int count = 0;
    for (engine *m = e->room->members; m; m = m->next) {
        count += m != e;
    }
    jclass recv_class = (*env)->FindClass(env, "com/netease/yunxin/lite/model/LiteSDKMediaStatsAudioRecv");
    jclass quality_class = (*env)->FindClass(env, "com/netease/yunxin/lite/model/LiteSDKMediaStatsNetworkQuality");
    jobjectArray recv = (*env)->NewObjectArray(env, count, recv_class, NULL);
    jobjectArray quality = (*env)->NewObjectArray(env, count + 1, quality_class, NULL);
    int i = 0;
    for (engine *m = e->room->members; m; m = m->next) {
        jobject q = stats_object(env, "com/netease/yunxin/lite/model/LiteSDKMediaStatsNetworkQuality", &cls);
        call_void(env, q, "setUserId", "(J)V", m == e ? 0 : m->uid);
        call_void(env, q, "setTxNetworkQuality", "(I)V", 1);   /* loopback: excellent */
        call_void(env, q, "setRxNetworkQuality", "(I)V", 1);
        (*env)->SetObjectArrayElement(env, quality, m == e ? count : i, q);
        if (m != e) {
            jobject r = stats_object(env, "com/netease/yunxin/lite/model/LiteSDKMediaStatsAudioRecv", &cls);
            call_void(env, r, "setUserId", "(J)V", m->uid);
            (*env)->SetObjectArrayElement(env, recv, i++, r);
        }
    }
    call_void(env, observer, "onAudioRecvStats", "([Lcom/netease/yunxin/lite/model/LiteSDKMediaStatsAudioRecv;)V", recv);
    call_void(env, observer, "onNetworkQuality", "([Lcom/netease/yunxin/lite/model/LiteSDKMediaStatsNetworkQuality;)V", quality);

    /* What this engine sends: its main audio track, one layer per video stream on. */
    jclass list_class = (*env)->FindClass(env, "java/util/ArrayList");
    jobject audio_layers = (*env)->NewObject(env, list_class, (*env)->GetMethodID(env, list_class, "<init>", "()V"));
    if (sends_audio(e, 0)) {
        jobject layer = stats_object(env, "com/netease/yunxin/lite/model/LiteSDKMediaStatsAudioLayerSend", &cls);
        call_void(env, layer, "setVolume", "(I)V", e->level[0]);
        (*env)->CallBooleanMethod(env, audio_layers, (*env)->GetMethodID(env, list_class, "add", "(Ljava/lang/Object;)Z"), layer);
    }
    jobject audio_send = stats_object(env, "com/netease/yunxin/lite/model/LiteSDKMediaStatsAudioSend", &cls);
    call_void(env, audio_send, "setAudioLayerSendList", "(Ljava/util/List;)V", audio_layers);
    call_void(env, observer, "onAudioSendStats", "(Lcom/netease/yunxin/lite/model/LiteSDKMediaStatsAudioSend;)V", audio_send);
    jclass layer_class = (*env)->FindClass(env, "com/netease/yunxin/lite/model/LiteSDKMediaStatsVideoLayerSend");
    int on = 0;
    for (int t = 2; t < VIDEO_TYPES; t++) {
        on += c->video_on[t];
    }
    jobjectArray video_layers = (*env)->NewObjectArray(env, on, layer_class, NULL);
    for (int t = 2, at = 0; t < VIDEO_TYPES; t++) {
        if (c->video_on[t]) {
            jobject layer = stats_object(env, "com/netease/yunxin/lite/model/LiteSDKMediaStatsVideoLayerSend", &cls);
            call_void(env, layer, "setLayerType", "(I)V", t);
            call_void(env, layer, "setWidth", "(I)V", c->width[t]);
            call_void(env, layer, "setHeight", "(I)V", c->height[t]);
            (*env)->SetObjectArrayElement(env, video_layers, at++, layer);
        }
    }
    jobject video_send = stats_object(env, "com/netease/yunxin/lite/model/LiteSDKMediaStatsVideoSend", &cls);
    call_void(env, video_send, "setVideoLayersSendStats", "([Lcom/netease/yunxin/lite/model/LiteSDKMediaStatsVideoLayerSend;)V", video_layers);
    call_void(env, observer, "onVideoSendStats", "(Lcom/netease/yunxin/lite/model/LiteSDKMediaStatsVideoSend;)V", video_send);
}

JNIEXPORT jint JNICALL ENGINE(setMediaStatsObserver)(JNIEnv *env, jobject thiz, jobject observer) {
    engine *e = engine_of(env, thiz);
    struct calls *c = calls_of(e);
    set_observer(env, &c->stats_observer, observer);
    if (c->stats_observer && e->room) {
        report_stats(env, e);
    }
    return OK;
}

/* ---- Encoded external frames: the subscribers' pre-decode observers get them as sent ---- */

JNIEXPORT jint JNICALL ENGINE(setPreDecodeObserver)(JNIEnv *env, jobject thiz, jobject observer) {
    set_observer(env, &calls_of(engine_of(env, thiz))->pre_decode_observer, observer);
    return OK;
}

/* Kept; a subscriber that starts to take this engine's video asks it through the observer for a key frame. */
JNIEXPORT jint JNICALL ENGINE(setVideoEncoderQosObserver)(JNIEnv *env, jobject thiz, jobject observer) {
    set_observer(env, &calls_of(engine_of(env, thiz))->qos_observer, observer);
    return OK;
}

/* A LiteSDKPreDecodeFrameInfo (media type 0 audio, 1 video) over a copy of the bytes; the caller adds the audio or video details. */
static jobject pre_decode_frame(JNIEnv *env, int media, jlong uid, jlong timestamp_us, jbyteArray data, jint length, const char *codec, int main_stream) {
    jclass cls = (*env)->FindClass(env, "com/netease/yunxin/lite/model/LiteSDKPreDecodeFrameInfo");
    jobject info = (*env)->NewObject(env, cls, (*env)->GetMethodID(env, cls, "<init>", "()V"));
    jbyte *bytes = (*env)->GetByteArrayElements(env, data, NULL);
    jobject buffer = buffer_copy(env, bytes, length);
    (*env)->ReleaseByteArrayElements(env, data, bytes, JNI_ABORT);
    call_void(env, info, "setMediaType", "(I)V", media);
    call_void(env, info, "setUid", "(J)V", uid);
    call_void(env, info, "setTimestampMs", "(J)V", timestamp_us / 1000);
    call_void(env, info, "setData", "(Ljava/nio/ByteBuffer;)V", buffer);
    call_void(env, info, "setLength", "(I)V", length);
    call_void(env, info, "setCodec", "(Ljava/lang/String;)V", (*env)->NewStringUTF(env, codec));
    call_void(env, info, "setMainStream", "(Z)V", (jboolean) main_stream);
    return info;
}

/*
 * Arguments as NERtcCore passes them: the track (0 main, 1 sub), the encoded bytes, timestamp (us),
 * sample rate, channels, samples per channel, encoded length, encoded timestamp, payload type (111
 * OPUS) and RMS level. Those who hear the track get it; its first byte is the OPUS TOC.
 */
JNIEXPORT jint JNICALL ENGINE(pushExternalAudioEncodedFrame)(JNIEnv *env, jobject thiz, jint track, jbyteArray data, jlong timestamp_us, jint sample_rate, jint channels, jint samples, jint length, jint encoded_timestamp, jint payload, jint rms) {
    engine *e = engine_of(env, thiz);
    if (track != 0 && track != 1) {
        return ERR_INVALID_PARAM;
    }
    if (e->room == NULL || !sends_audio(e, track)) {
        return ERR_INVALID_OPERATION;
    }
    if (data == NULL || length <= 0 || length > (*env)->GetArrayLength(env, data) || sample_rate <= 0) {
        return ERR_INVALID_PARAM;
    }
    calls_of(e)->tx_audio_bytes += length;
    jbyte toc;
    (*env)->GetByteArrayRegion(env, data, 0, 1, &toc);
    for (engine *m = e->room->members; m; m = m->next) {
        if (m == e || e->audio_muted[track] || e->record_mute || m->playout_mute || !subscribed(m, e->uid)) {
            continue;
        }
        struct calls *c = calls_of(m);
        c->rx_audio_bytes += length;
        if (c->pre_decode_observer) {
            jobject info = pre_decode_frame(env, 0, e->uid, timestamp_us, data, length, payload == 111 ? "OPUS" : "UNKNOWN", track == 0);
            call_void(env, info, "setAudioInfo", "(JI)V", (jlong) samples * 1000 / sample_rate, (jint) (unsigned char) toc);
            call_void(env, c->pre_decode_observer, "onFrame", "(Lcom/netease/yunxin/lite/model/LiteSDKPreDecodeFrameInfo;)V", info);
        }
    }
    return OK;
}

/*
 * Arguments as NERtcCore passes them: the stream type (2 main ... 5 fourth), codec (3 H264, 5 H265),
 * NAL frame type (1 IDR, 2 I, 3 P), the NAL lengths, the NAL bytes, timestamp (us), width and height.
 * The stream must be on from the external source, as for raw frames; its subscribers get it.
 */
JNIEXPORT jint JNICALL ENGINE(pushExternalVideoEncodedFrame)(JNIEnv *env, jobject thiz, jint type, jint codec, jint frame_type, jintArray nal_lengths, jbyteArray data, jlong timestamp_us, jint width, jint height) {
    engine *e = engine_of(env, thiz);
    struct calls *c = calls_of(e);
    if (!video_type(type) || e->room == NULL || !c->video_external[type] || !c->video_on[type]) {
        return ERR_INVALID_OPERATION;
    }
    jint length = 0;
    jsize count = nal_lengths ? (*env)->GetArrayLength(env, nal_lengths) : 0;
    jint *lengths = count ? (*env)->GetIntArrayElements(env, nal_lengths, NULL) : NULL;
    for (int i = 0; i < count; i++) {
        length += lengths[i] > 0 ? lengths[i] : 0;
    }
    if (lengths) {
        (*env)->ReleaseIntArrayElements(env, nal_lengths, lengths, JNI_ABORT);
    }
    if (data == NULL || length == 0 || length > (*env)->GetArrayLength(env, data) || width <= 0 || height <= 0) {
        return ERR_INVALID_PARAM;
    }
    c->tx_video_bytes += length;
    for (engine *m = c->video_muted[type] ? NULL : e->room->members; m; m = m->next) {
        struct calls *mc = calls_of(m);
        if (m == e || !in_list(&mc->video_subscribed[type], e->uid)) {
            continue;
        }
        mc->rx_video_bytes += length;
        if (mc->pre_decode_observer) {
            jobject info = pre_decode_frame(env, 1, e->uid, timestamp_us, data, length, codec == 5 ? "H265" : "H264", type == 2);
            call_void(env, info, "setVideoInfo", "(IIZ)V", width, height, (jboolean) (frame_type == 1 || frame_type == 2));
            call_void(env, mc->pre_decode_observer, "onFrame", "(Lcom/netease/yunxin/lite/model/LiteSDKPreDecodeFrameInfo;)V", info);
        }
    }
    return OK;
}

/* ---- Encryption and channel options ---- */

/* Mode and key as LiteHelper gives them; a disabled config clears the key. */
JNIEXPORT jint JNICALL ENGINE(enableMediaCrypto)(JNIEnv *env, jobject thiz, jobject config) {
    engine *e = engine_of(env, thiz);
    struct calls *c = calls_of(e);
    jclass cls = (*env)->GetObjectClass(env, config);
    if (e->room) {
        return ERR_INVALID_OPERATION;
    }
    free(c->crypto_key);
    c->crypto_key = NULL;
    if (!(*env)->GetBooleanField(env, config, (*env)->GetFieldID(env, cls, "enable", "Z"))) {
        return OK;
    }
    c->crypto_key = copy_string_field(env, config, "key");
    c->crypto_mode = int_field(env, config, "mode");
    if (c->crypto_key == NULL || !*c->crypto_key) {
        free(c->crypto_key);
        c->crypto_key = NULL;
        return ERR_INVALID_PARAM;
    }
    return OK;
}

JNIEXPORT jint JNICALL ENGINE(updatePermissionKey)(JNIEnv *env, jobject thiz, jstring key) {
    engine *e = engine_of(env, thiz);
    if (e->room == NULL) {
        return ERR_INVALID_OPERATION;
    }
    int empty = key == NULL || (*env)->GetStringLength(env, key) == 0;
    notify(env, e, "onUpdatePermissionKey", "(ILjava/lang/String;J)V", empty ? ERR_INVALID_PARAM : OK, key, (jlong) 0);
    return OK;
}

/* Priorities are 50 (high) and 100 (normal). */
JNIEXPORT jint JNICALL ENGINE(setLocalMediaPriority)(JNIEnv *env, jobject thiz, jint priority, jboolean preempt) {
    engine *e = engine_of(env, thiz);
    if (priority != 50 && priority != 100) {
        return ERR_INVALID_PARAM;
    }
    if (e->room) {
        return ERR_INVALID_OPERATION;
    }
    calls_of(e)->media_priority = priority;
    return OK;
}

JNIEXPORT jint JNICALL ENGINE(setPublishFallbackOption)(JNIEnv *env, jobject thiz, jint option) {
    return set_level(&calls_of(engine_of(env, thiz))->publish_fallback, option, 0, 2);
}

JNIEXPORT jint JNICALL ENGINE(setSubscribeFallbackOption)(JNIEnv *env, jobject thiz, jint option) {
    return set_level(&calls_of(engine_of(env, thiz))->subscribe_fallback, option, 0, 2);
}

JNIEXPORT jint JNICALL ENGINE(reportCustomEvent)(JNIEnv *env, jobject thiz, jstring name, jstring identify, jstring param) {
    return OK;
}

/* Feature types the stand-in has: video beauty (1) and virtual background (2). */
JNIEXPORT jint JNICALL ENGINE(getFeatureSupportedType)(JNIEnv *env, jobject thiz, jint type) {
    return type == 1 || type == 2;
}

JNIEXPORT jint JNICALL ENGINE(setHighPriorityRemoteAudioStream)(JNIEnv *env, jobject thiz, jboolean enable, jlong uid, jint priority) {
    engine *e = engine_of(env, thiz);
    if (enable && member(e, uid) == NULL) {
        return ERR_INVALID_PARAM;
    }
    calls_of(e)->high_priority_uid = enable ? uid : 0;
    return OK;
}

/* ---- Audio mixing and effects: files are read as WAV (duration from the header) ---- */

static jlong wav_duration_ms(const char *path) {
    FILE *f = path ? fopen(path, "rb") : NULL;
    unsigned char header[44];
    if (f == NULL) {
        return -1;
    }
    size_t n = fread(header, 1, sizeof header, f);
    fseek(f, 0, SEEK_END);
    long size = ftell(f);
    fclose(f);
    unsigned rate = header[28] | header[29] << 8 | header[30] << 16 | (unsigned) header[31] << 24;
    return n == sizeof header && memcmp(header, "RIFF", 4) == 0 && rate ? (jlong) (size - 44) * 1000 / rate : 0;
}

/*
 * Starts a mixing's or an effect's file from its option: -1 (not given) is the full volume, above
 * 200 is refused; a loop count of 0 plays once, as 1 does.
 */
static jint play_start(JNIEnv *env, jobject option, const char *track_field, jlong duration, play *p) {
    int send = int_field(env, option, "sendVolume"), playback = int_field(env, option, "playbackVolume");
    if (send > 200 || playback > 200) {
        return ERR_INVALID_PARAM;
    }
    p->duration = duration;
    p->position = (*env)->GetLongField(env, option, (*env)->GetFieldID(env, (*env)->GetObjectClass(env, option), "startTimestamp", "J"));
    p->send_volume = send < 0 ? 100 : send;
    p->playback_volume = playback < 0 ? 100 : playback;
    p->loops = int_field(env, option, "loopCount");
    p->loops += p->loops == 0;
    p->track = int_field(env, option, track_field);
    return OK;
}

/*
 * A file plays as the engine sends audio: the PCM pushed on its track moves it on by its length. At
 * the file's end the next loop starts from 0; after the last one it is finished (answers 1).
 */
static int play_advance(play *p, int track, jint samples, jint sample_rate) {
    if (p->track != track) {
        return 0;
    }
    p->position += (jlong) samples * 1000 / sample_rate;
    while (p->position >= p->duration) {
        if (p->loops > 0 && --p->loops == 0) {
            p->position = 0;
            return 1;
        } else if (p->duration == 0) {
            break;   /* an empty file loops in place */
        }
        p->position -= p->duration;
    }
    return 0;
}

JNIEXPORT jint JNICALL ENGINE(startAudioMixing)(JNIEnv *env, jobject thiz, jobject option) {
    engine *e = engine_of(env, thiz);
    struct calls *c = calls_of(e);
    char *path = copy_string_field(env, option, "path");
    jlong duration = wav_duration_ms(path);
    free(path);
    if (duration < 0) {
        notify(env, e, "onAudioMixingStateChanged", "(II)V", MIXING_FAILED, MIXING_CANNOT_OPEN);
        return OK;
    }
    if (play_start(env, option, "sendWithAudioType", duration, &c->mix) != OK) {
        return ERR_INVALID_PARAM;
    }
    c->mixing = 1;
    notify(env, e, "onAudioMixingTimestampUpdate", "(J)V", c->mix.position);
    return OK;
}

static void finish_effect(JNIEnv *env, engine *e, effect *fx);

/* The mixing and the effects that are playing move on with the PCM pushed on their track. */
static void calls_play_advance(JNIEnv *env, engine *e, int track, jint samples, jint sample_rate) {
    struct calls *c = e->calls;
    if (c == NULL) {
        return;
    }
    if (c->mixing == 1 && play_advance(&c->mix, track, samples, sample_rate)) {
        c->mixing = 0;
        notify(env, e, "onAudioMixingStateChanged", "(II)V", MIXING_FINISHED, OK);
    }
    for (int i = 0; i < c->effect_count;) {
        effect *fx = &c->effects[i];
        if (!fx->paused && play_advance(&fx->play, track, samples, sample_rate)) {
            finish_effect(env, e, fx);   /* the last effect takes its place */
        } else {
            i++;
        }
    }
}

JNIEXPORT jint JNICALL ENGINE(stopAudioMixing)(JNIEnv *env, jobject thiz) {
    engine *e = engine_of(env, thiz);
    if (!calls_of(e)->mixing) {
        return ERR_INVALID_OPERATION;
    }
    calls_of(e)->mixing = 0;
    notify(env, e, "onAudioMixingStateChanged", "(II)V", MIXING_FINISHED, OK);
    return OK;
}

static jint mixing_to(JNIEnv *env, jobject thiz, int from, int to) {
    struct calls *c = calls_of(engine_of(env, thiz));
    if (c->mixing != from) {
        return ERR_INVALID_OPERATION;
    }
    c->mixing = to;
    return OK;
}

JNIEXPORT jint JNICALL ENGINE(pauseAudioMixing)(JNIEnv *env, jobject thiz) {
    return mixing_to(env, thiz, 1, 2);
}

JNIEXPORT jint JNICALL ENGINE(resumeAudioMixing)(JNIEnv *env, jobject thiz) {
    return mixing_to(env, thiz, 2, 1);
}

JNIEXPORT jint JNICALL ENGINE(setAudioMixingPosition)(JNIEnv *env, jobject thiz, jlong position) {
    struct calls *c = calls_of(engine_of(env, thiz));
    if (!c->mixing) {
        return ERR_INVALID_OPERATION;
    }
    if (position < 0 || position > c->mix.duration) {
        return ERR_INVALID_PARAM;
    }
    c->mix.position = position;
    return OK;
}

JNIEXPORT jint JNICALL ENGINE(getAudioMixingCurrentPosition)(JNIEnv *env, jobject thiz) {
    return (jint) calls_of(engine_of(env, thiz))->mix.position;
}

JNIEXPORT jint JNICALL ENGINE(getAudioMixingDuration)(JNIEnv *env, jobject thiz) {
    return (jint) calls_of(engine_of(env, thiz))->mix.duration;
}

JNIEXPORT jint JNICALL ENGINE(setAudioMixingSendVolume)(JNIEnv *env, jobject thiz, jint volume) {
    return set_level(&calls_of(engine_of(env, thiz))->mix.send_volume, volume, 0, 200);
}

JNIEXPORT jint JNICALL ENGINE(getAudioMixingSendVolume)(JNIEnv *env, jobject thiz) {
    return calls_of(engine_of(env, thiz))->mix.send_volume;
}

JNIEXPORT jint JNICALL ENGINE(setAudioMixingPlaybackVolume)(JNIEnv *env, jobject thiz, jint volume) {
    return set_level(&calls_of(engine_of(env, thiz))->mix.playback_volume, volume, 0, 200);
}

JNIEXPORT jint JNICALL ENGINE(getAudioMixingPlaybackVolume)(JNIEnv *env, jobject thiz) {
    return calls_of(engine_of(env, thiz))->mix.playback_volume;
}

JNIEXPORT jint JNICALL ENGINE(setAudioMixingPitch)(JNIEnv *env, jobject thiz, jint pitch) {
    return set_level(&calls_of(engine_of(env, thiz))->mixing_pitch, pitch, -12, 12);
}

JNIEXPORT jint JNICALL ENGINE(getAudioMixingPitch)(JNIEnv *env, jobject thiz) {
    return calls_of(engine_of(env, thiz))->mixing_pitch;
}

static effect *find_effect(JNIEnv *env, jobject thiz, int id) {
    struct calls *c = calls_of(engine_of(env, thiz));
    for (int i = 0; i < c->effect_count; i++) {
        if (c->effects[i].id == id) {
            return &c->effects[i];
        }
    }
    return NULL;
}

JNIEXPORT jint JNICALL ENGINE(playEffect)(JNIEnv *env, jobject thiz, jint id, jobject option) {
    struct calls *c = calls_of(engine_of(env, thiz));
    char *path = copy_string_field(env, option, "path");
    jlong duration = wav_duration_ms(path);
    free(path);
    if (duration < 0) {
        return ERR_INVALID_PARAM;
    }
    play p;
    if (play_start(env, option, "sendWithType", duration, &p) != OK) {
        return ERR_INVALID_PARAM;
    }
    effect *fx = find_effect(env, thiz, id);
    if (fx == NULL) {
        if (c->effect_count == MAX_EFFECTS) {
            return ERR_INVALID_OPERATION;
        }
        fx = &c->effects[c->effect_count++];
    }
    *fx = (effect) {id, 0, 0, p};
    return OK;
}

static void finish_effect(JNIEnv *env, engine *e, effect *fx) {
    struct calls *c = calls_of(e);
    int id = fx->id;
    *fx = c->effects[--c->effect_count];
    notify(env, e, "onAudioEffectFinished", "(I)V", id);
}

JNIEXPORT jint JNICALL ENGINE(stopEffect)(JNIEnv *env, jobject thiz, jint id) {
    effect *fx = find_effect(env, thiz, id);
    if (fx == NULL) {
        return ERR_INVALID_PARAM;
    }
    finish_effect(env, engine_of(env, thiz), fx);
    return OK;
}

JNIEXPORT jint JNICALL ENGINE(stopAllEffects)(JNIEnv *env, jobject thiz) {
    struct calls *c = calls_of(engine_of(env, thiz));
    while (c->effect_count) {
        finish_effect(env, engine_of(env, thiz), &c->effects[c->effect_count - 1]);
    }
    return OK;
}

static jint pause_effects(JNIEnv *env, jobject thiz, jint id, int all, int paused) {
    struct calls *c = calls_of(engine_of(env, thiz));
    effect *fx = all ? NULL : find_effect(env, thiz, id);
    if (!all && fx == NULL) {
        return ERR_INVALID_PARAM;
    }
    for (int i = 0; i < c->effect_count; i++) {
        if (all || &c->effects[i] == fx) {
            c->effects[i].paused = paused;
        }
    }
    return OK;
}

JNIEXPORT jint JNICALL ENGINE(pauseEffect)(JNIEnv *env, jobject thiz, jint id) {
    return pause_effects(env, thiz, id, 0, 1);
}

JNIEXPORT jint JNICALL ENGINE(resumeEffect)(JNIEnv *env, jobject thiz, jint id) {
    return pause_effects(env, thiz, id, 0, 0);
}

JNIEXPORT jint JNICALL ENGINE(pauseAllEffects)(JNIEnv *env, jobject thiz) {
    return pause_effects(env, thiz, 0, 1, 1);
}

JNIEXPORT jint JNICALL ENGINE(resumeAllEffects)(JNIEnv *env, jobject thiz) {
    return pause_effects(env, thiz, 0, 1, 0);
}

JNIEXPORT jint JNICALL ENGINE(setEffectSendVolume)(JNIEnv *env, jobject thiz, jint id, jint volume) {
    effect *fx = find_effect(env, thiz, id);
    return fx ? set_level(&fx->play.send_volume, volume, 0, 200) : ERR_INVALID_PARAM;
}

JNIEXPORT jint JNICALL ENGINE(getEffectSendVolume)(JNIEnv *env, jobject thiz, jint id) {
    effect *fx = find_effect(env, thiz, id);
    return fx ? fx->play.send_volume : ERR_INVALID_PARAM;
}

JNIEXPORT jint JNICALL ENGINE(setEffectPlaybackVolume)(JNIEnv *env, jobject thiz, jint id, jint volume) {
    effect *fx = find_effect(env, thiz, id);
    return fx ? set_level(&fx->play.playback_volume, volume, 0, 200) : ERR_INVALID_PARAM;
}

JNIEXPORT jint JNICALL ENGINE(getEffectPlaybackVolume)(JNIEnv *env, jobject thiz, jint id) {
    effect *fx = find_effect(env, thiz, id);
    return fx ? fx->play.playback_volume : ERR_INVALID_PARAM;
}

/*
 * ---- Recording to a 16-bit mono WAV file: the stand-in has no microphone, so it records the PCM
 * pushed to the engine's external source, as pushed (no resampling) ----
 */

static void calls_record(engine *e, const jbyte *pcm, int length) {
    if (e->calls && e->calls->recording) {
        e->calls->recorded += fwrite(pcm, 1, length, e->calls->recording);
    }
}

static void put_le(unsigned char *at, unsigned value, int bytes) {
    for (int i = 0; i < bytes; i++) {
        at[i] = (unsigned char) (value >> (8 * i));
    }
}

JNIEXPORT jint JNICALL ENGINE(startAudioRecording)(JNIEnv *env, jobject thiz, jstring file, jint sample_rate, jint quality) {
    engine *e = engine_of(env, thiz);
    struct calls *c = calls_of(e);
    if (file == NULL || sample_rate <= 0 || c->recording) {
        return c->recording ? ERR_INVALID_OPERATION : ERR_INVALID_PARAM;
    }
    const char *chars = (*env)->GetStringUTFChars(env, file, NULL);
    free(c->recording_path);
    c->recording_path = strdup(chars);
    (*env)->ReleaseStringUTFChars(env, file, chars);
    c->recording = fopen(c->recording_path, "wb");
    if (c->recording == NULL) {
        notify(env, e, "onAudioRecording", "(ILjava/lang/String;)V", RECORDING_CANNOT_OPEN, file);
        return OK;
    }
    unsigned char header[44] = "RIFF\0\0\0\0WAVEfmt ";
    put_le(header + 16, 16, 4);
    put_le(header + 20, 1, 2);
    put_le(header + 22, 1, 2);
    put_le(header + 24, (unsigned) sample_rate, 4);
    put_le(header + 28, (unsigned) sample_rate * 2, 4);
    put_le(header + 32, 2, 2);
    put_le(header + 34, 16, 2);
    memcpy(header + 36, "data", 4);
    put_le(header + 4, 36, 4);
    fwrite(header, 1, sizeof header, c->recording);
    c->recorded = 0;
    notify(env, e, "onAudioRecording", "(ILjava/lang/String;)V", RECORDING_STARTED, file);
    return OK;
}

JNIEXPORT jint JNICALL ENGINE(startAudioRecordingWithConfig)(JNIEnv *env, jobject thiz, jstring file, jint sample_rate, jint quality, jint position, jint cycle) {
    return ENGINE(startAudioRecording)(env, thiz, file, sample_rate, quality);
}

JNIEXPORT jint JNICALL ENGINE(stopAudioRecording)(JNIEnv *env, jobject thiz) {
    engine *e = engine_of(env, thiz);
    struct calls *c = calls_of(e);
    if (c->recording == NULL) {
        return ERR_INVALID_OPERATION;
    }
    unsigned bytes = c->recorded;
    unsigned char sizes[4];
    put_le(sizes, 36 + bytes, 4);
    fseek(c->recording, 4, SEEK_SET);
    fwrite(sizes, 1, 4, c->recording);
    put_le(sizes, bytes, 4);
    fseek(c->recording, 40, SEEK_SET);
    fwrite(sizes, 1, 4, c->recording);
    fclose(c->recording);
    c->recording = NULL;
    notify(env, e, "onAudioRecording", "(ILjava/lang/String;)V", RECORDING_FINISHED, (*env)->NewStringUTF(env, c->recording_path));
    return OK;
}

/* ---- Beauty: the models copied into the folder, and the licence file that no one ships here ---- */

static int file_in(const char *dir, const char *name) {
    char path[4096];
    snprintf(path, sizeof path, "%s/%s", dir, name);
    return readable(path);
}

JNIEXPORT jint JNICALL ENGINE(initBeauty)(JNIEnv *env, jobject thiz, jstring folder) {
    struct calls *c = calls_of(engine_of(env, thiz));
    const char *dir = (*env)->GetStringUTFChars(env, folder, NULL);
    int model = file_in(dir, "model.dat"), licence = file_in(dir, "netease.lic");
    (*env)->ReleaseStringUTFChars(env, folder, dir);
    if (!model) {
        return ERR_INVALID_OPERATION;
    }
    c->beauty_ready = licence;
    return licence ? OK : ERR_NO_LICENCE;
}

JNIEXPORT jint JNICALL ENGINE(destroyBeauty)(JNIEnv *env, jobject thiz) {
    struct calls *c = calls_of(engine_of(env, thiz));
    c->beauty_ready = c->beauty_on = 0;
    return OK;
}

JNIEXPORT jint JNICALL ENGINE(enableBeauty)(JNIEnv *env, jobject thiz, jboolean enable) {
    struct calls *c = calls_of(engine_of(env, thiz));
    if (!c->beauty_ready) {
        return ERR_INVALID_OPERATION;
    }
    c->beauty_on = enable;
    return OK;
}

JNIEXPORT jint JNICALL ENGINE(setBeautyEffect)(JNIEnv *env, jobject thiz, jint type, jfloat level) {
    struct calls *c = calls_of(engine_of(env, thiz));
    if (!c->beauty_ready) {
        return ERR_INVALID_OPERATION;
    }
    if (type < 0 || type >= 16 || level < 0 || level > 1) {
        return ERR_INVALID_PARAM;
    }
    c->beauty_levels[type] = level;
    return OK;
}

/* ---- Virtual background (type 2 is an image file) and watermarks ---- */

JNIEXPORT jint JNICALL ENGINE(enableVirtualBackgroundForce)(JNIEnv *env, jobject thiz, jboolean enable, jobject source, jboolean force) {
    engine *e = engine_of(env, thiz);
    int ok = 1;
    if (enable && int_field(env, source, "backgroundSourceType") == 2) {
        char *path = copy_string_field(env, source, "source");
        ok = readable(path);
        free(path);
    }
    calls_of(e)->virtual_background = enable && ok;
    notify(env, e, "onVirtualBackgroundSourceEnabled", "(ZI)V", (jboolean) (enable && ok), ok ? OK : 1);
    return OK;
}

JNIEXPORT jint JNICALL ENGINE(enableVirtualBackground)(JNIEnv *env, jobject thiz, jboolean enable, jobject source) {
    return ENGINE(enableVirtualBackgroundForce)(env, thiz, enable, source, JNI_FALSE);
}

/* State 1: the watermark is on the stream; 0: cleared (no config). */
JNIEXPORT jint JNICALL ENGINE(setLocalVideoWatermarkConfigs)(JNIEnv *env, jobject thiz, jint type, jobject config) {
    engine *e = engine_of(env, thiz);
    if (!video_type(type)) {
        return ERR_INVALID_PARAM;
    }
    notify(env, e, "onLocalVideoEncoderWatermarkState", "(II)V", type, config ? 1 : 0);
    return OK;
}

/* ---- The room's session, for the link engine ---- */

JNIEXPORT jobject JNICALL ENGINE(getRoomSessionInfo)(JNIEnv *env, jobject thiz) {
    engine *e = engine_of(env, thiz);
    jclass cls = (*env)->FindClass(env, "com/netease/yunxin/lite/model/LiteSDKSessionInfo");
    jobject info = (*env)->CallStaticObjectMethod(env, cls, (*env)->GetStaticMethodID(env, cls, "obtain", "()Lcom/netease/yunxin/lite/model/LiteSDKSessionInfo;"));
    if (e->room) {
        call_void(env, info, "setSessionId", "(Ljava/lang/String;)V", (*env)->NewStringUTF(env, e->room->name));
        call_void(env, info, "setChannelId", "(J)V", e->room->id);
        call_void(env, info, "setLocalUserId", "(J)V", e->uid);
    }
    return info;
}

/* ---- The last-mile probe engine: the link to this machine's stand-in server is loss-free ---- */

typedef struct probe {
    jobject sink;
    int state;    /* 0 idle or done, 1 probing */
} probe;

static probe *probe_of(JNIEnv *env, jobject thiz) {
    return handle_of(env, thiz);
}

JNIEXPORT jobject JNICALL Java_com_netease_yunxin_lite_LiteEngineCenter_createProbeEngine(JNIEnv *env, jclass cls, jobject config, jobject sink) {
    probe *p = calloc(1, sizeof(probe));
    p->sink = (*env)->NewGlobalRef(env, sink);
    return java_engine(env, "com/netease/yunxin/lite/LiteProbeEngine", p);
}

JNIEXPORT void JNICALL Java_com_netease_yunxin_lite_LiteEngineCenter_destroyProbeEngine(JNIEnv *env, jclass cls, jobject thiz) {
    probe *p = probe_of(env, thiz);
    if (p) {
        (*env)->DeleteGlobalRef(env, p->sink);
        free(p);
        clear_handle(env, thiz);
    }
}

JNIEXPORT jint JNICALL Java_com_netease_yunxin_lite_LiteProbeEngine_initialize(JNIEnv *env, jobject thiz, jobject parameter) {
    return OK;
}

JNIEXPORT jint JNICALL Java_com_netease_yunxin_lite_LiteProbeEngine_unInitialize(JNIEnv *env, jobject thiz) {
    return OK;
}

JNIEXPORT jint JNICALL Java_com_netease_yunxin_lite_LiteProbeEngine_reportProbeApiEvent(JNIEnv *env, jobject thiz, jstring label, jint code, jstring desc) {
    return OK;
}

JNIEXPORT jint JNICALL Java_com_netease_yunxin_lite_LiteProbeEngine_getConnectionState(JNIEnv *env, jobject thiz) {
    return probe_of(env, thiz)->state;
}

static jobject link_result(JNIEnv *env, jlong bitrate) {
    jclass cls = (*env)->FindClass(env, "com/netease/yunxin/lite/model/LiteSDKProbeResultOfLink");
    jobject link = (*env)->NewObject(env, cls, (*env)->GetMethodID(env, cls, "<init>", "()V"));
    call_void(env, link, "setAvailableBandwidth", "(J)V", bitrate / 1000);   /* kbps */
    return link;
}

/* Reports the quality, then the result (the probed directions get the bandwidth they expected). */
JNIEXPORT jint JNICALL Java_com_netease_yunxin_lite_LiteProbeEngine_startProbe(JNIEnv *env, jobject thiz, jobject config) {
    probe *p = probe_of(env, thiz);
    jclass cfg = (*env)->GetObjectClass(env, config);
    if (p->state) {
        return ERR_INVALID_OPERATION;
    }
    p->state = 1;
    call_void(env, p->sink, "onProbeNetworkQuality", "(I)V", 1);
    jclass cls = (*env)->FindClass(env, "com/netease/yunxin/lite/model/LiteSDKProbeResult");
    jobject result = (*env)->NewObject(env, cls, (*env)->GetMethodID(env, cls, "<init>", "()V"));
    call_void(env, result, "setType", "(I)V", 1);
    call_void(env, result, "setRtt", "(J)V", (jlong) 1);
    if ((*env)->GetBooleanField(env, config, (*env)->GetFieldID(env, cfg, "upLink", "Z"))) {
        call_void(env, result, "setUpLinkResult", "(Lcom/netease/yunxin/lite/model/LiteSDKProbeResultOfLink;)V",
                link_result(env, (*env)->GetLongField(env, config, (*env)->GetFieldID(env, cfg, "expectedUpLinkBitrate", "J"))));
    }
    if ((*env)->GetBooleanField(env, config, (*env)->GetFieldID(env, cfg, "downLink", "Z"))) {
        call_void(env, result, "setDownLinkResult", "(Lcom/netease/yunxin/lite/model/LiteSDKProbeResultOfLink;)V",
                link_result(env, (*env)->GetLongField(env, config, (*env)->GetFieldID(env, cfg, "expectedDownLinkBitrate", "J"))));
    }
    call_void(env, p->sink, "onProbeResult", "(Lcom/netease/yunxin/lite/model/LiteSDKProbeResult;)V", result);
    p->state = 0;
    return OK;
}

JNIEXPORT jint JNICALL Java_com_netease_yunxin_lite_LiteProbeEngine_stopProbe(JNIEnv *env, jobject thiz) {
    probe_of(env, thiz)->state = 0;
    return OK;
}

/*
 * ---- The phone-call link engine, and the phone network as its plain stand-in: one line per
 * process (a second engine cannot initialize while one holds it); a callee of digits rings and
 * answers at once, any other number fails the call. ----
 */

typedef struct phone_link {
    jobject sink;
    int initialized;
    int calling;
    int media_type;
} phone_link;

static phone_link *line_holder;

static phone_link *link_of(JNIEnv *env, jobject thiz) {
    return handle_of(env, thiz);
}

JNIEXPORT jobject JNICALL Java_com_netease_yunxin_lite_LiteEngineCenter_createLinkEngine(JNIEnv *env, jclass cls, jobject config, jobject sink) {
    phone_link *l = calloc(1, sizeof(phone_link));
    l->sink = (*env)->NewGlobalRef(env, sink);
    return java_engine(env, "com/netease/yunxin/lite/LiteLinkEngine", l);
}

JNIEXPORT void JNICALL Java_com_netease_yunxin_lite_LiteEngineCenter_destroyLinkEngine(JNIEnv *env, jclass cls, jobject thiz) {
    phone_link *l = link_of(env, thiz);
    if (l == NULL) {
        return;
    }
    if (line_holder == l) {
        line_holder = NULL;
    }
    (*env)->DeleteGlobalRef(env, l->sink);
    free(l);
    clear_handle(env, thiz);
}

JNIEXPORT jint JNICALL Java_com_netease_yunxin_lite_LiteLinkEngine_initialize(JNIEnv *env, jobject thiz, jobject parameter) {
    phone_link *l = link_of(env, thiz);
    if (line_holder != NULL && line_holder != l) {
        return ERR_INVALID_OPERATION;
    }
    line_holder = l;
    l->initialized = 1;
    return OK;
}

JNIEXPORT jint JNICALL Java_com_netease_yunxin_lite_LiteLinkEngine_unInitialize(JNIEnv *env, jobject thiz) {
    phone_link *l = link_of(env, thiz);
    if (line_holder == l) {
        line_holder = NULL;
    }
    l->initialized = 0;
    return OK;
}

JNIEXPORT jint JNICALL Java_com_netease_yunxin_lite_LiteLinkEngine_reportApiEvent(JNIEnv *env, jobject thiz, jstring label, jint code, jstring desc) {
    return OK;
}

JNIEXPORT jint JNICALL Java_com_netease_yunxin_lite_LiteLinkEngine_setSessionConfig(JNIEnv *env, jobject thiz, jobject session) {
    return OK;
}

JNIEXPORT jint JNICALL Java_com_netease_yunxin_lite_LiteLinkEngine_directCallStartCall(JNIEnv *env, jobject thiz, jobject param, jobject session) {
    phone_link *l = link_of(env, thiz);
    if (!l->initialized || l->calling) {
        return ERR_INVALID_OPERATION;
    }
    jclass cls = (*env)->GetObjectClass(env, param);
    jobject callees = (*env)->CallObjectMethod(env, param, (*env)->GetMethodID(env, cls, "getCallee", "()Ljava/util/List;"));
    jstring callee = (jstring) (*env)->CallObjectMethod(env, callees, (*env)->GetMethodID(env, (*env)->GetObjectClass(env, callees), "get", "(I)Ljava/lang/Object;"), 0);
    const char *number = (*env)->GetStringUTFChars(env, callee, NULL);
    int digits = *number != 0;
    for (const char *p = number; *p; p++) {
        digits &= *p >= '0' && *p <= '9';
    }
    (*env)->ReleaseStringUTFChars(env, callee, number);
    jstring channel = (jstring) (*env)->CallObjectMethod(env, param, (*env)->GetMethodID(env, cls, "getChannelName", "()Ljava/lang/String;"));
    l->media_type = (*env)->CallIntMethod(env, param, (*env)->GetMethodID(env, cls, "getCallMediaType", "()I"));
    call_void(env, l->sink, "onLinkDirectCallStartCall", "(Ljava/lang/String;ILjava/lang/String;)V",
            (*env)->NewStringUTF(env, digits ? "" : "invalid number"), digits ? OK : ERR_INVALID_PARAM, channel);
    if (digits) {
        l->calling = 1;
        call_void(env, l->sink, "onLinkDirectCallRing", "(I)V", OK);
        call_void(env, l->sink, "onLinkDirectCallAccept", "(II)V", l->media_type, OK);
    }
    return OK;
}

JNIEXPORT jint JNICALL Java_com_netease_yunxin_lite_LiteLinkEngine_directCallHangup(JNIEnv *env, jobject thiz, jobject session) {
    phone_link *l = link_of(env, thiz);
    if (!l->calling) {
        return ERR_INVALID_OPERATION;
    }
    l->calling = 0;
    /* errorMsg, errorCode, hangupReason (0: this side hung up), the call was established */
    call_void(env, l->sink, "onLinkDirectCallHangUp", "(Ljava/lang/String;IIZ)V", (*env)->NewStringUTF(env, ""), OK, 0, JNI_TRUE);
    return OK;
}
