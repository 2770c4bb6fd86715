/*
 * Stand-in for the NERtc native engine (libnertc_sdk.so) and, as a plain stand-in for the room
 * server, for the rooms it joins. It implements the LiteEngineCenter and LiteEngine natives that
 * the Java layer calls on the voice chat path; argument meanings follow the Java callers.
 *
 * Engines of this process that join the same channel name share one room: a join reports onJoin
 * to the joiner and onUserJoin to the others (and the joiner learns of those already there), leave
 * reports onLeave and onUserLeave (a channel switch both), local audio start/stop/mute reach the
 * others, pushed external PCM frames go to the audio frame observers, the external render and the
 * volume indications, at each listener's playback volume. Events are sent to the engine's sink at
 * once, on the calling thread.
 * Its other parts, included at the end: nertc_sdk_calls.h (the SDK's other calls), nertc_sdk_helpers.h
 * (the Java helpers), nertc_sdk_device.h (camera, parameters, plain settings).
 */
#include <jni.h>
#include <stdarg.h>
#include <stdint.h>
#include <stdlib.h>
#include <string.h>
#include <time.h>

#define OK 0
#define ERR_INVALID_PARAM 30003
#define ERR_INVALID_OPERATION 30005
#define MAX_UNSUBSCRIBED 64
#define RENDER_MAX 96000      /* samples the external render keeps: 1 s of 48 kHz stereo */

/* Lite channel states, as LiteHelper.liteChannelStateToSDK reads them. */
#define STATE_IDLE 0
#define STATE_CONNECTED 2
/* Audio device types and states of OnAudioDeviceStateChanged. */
#define DEVICE_RECORD 1
#define DEVICE_PLAYOUT 2
#define DEVICE_OPENED 3
#define DEVICE_CLOSED 4

typedef struct room room;

typedef struct engine {
    jobject sink;             /* the LiteSDKEngineSink (global ref) */
    jobject frame_observer;   /* the LiteSDKAudioFrameObserver, or NULL (global ref) */
    room *room;
    struct engine *next;      /* next member of the room */
    char *custom_info;
    jlong uid;
    int role;
    int channel_profile;
    int audio_enabled[2];     /* per track: 0 main, 1 sub */
    int audio_muted[2];
    int external_source[2];
    int level[2];             /* last pushed level per track, 0..100 */
    int record_mute;
    int playout_mute;
    int loudspeaker;
    int recording_volume;
    int playback_volume;
    int earback;
    int earback_volume;
    int effect_preset;
    int beautifier_preset;
    int dumping;
    int subscribe_all;
    jlong unsubscribed[MAX_UNSUBSCRIBED];
    int unsubscribed_count;
    int volume_indication;
    jlong volume_interval_ms;
    jlong last_volume_ms;
    int recording_format[3];  /* channels, sample rate, mode; 0 = as the frame came */
    int playback_format[3];
    int mixed_format[3];
    int before_mixing_format[3];
    int channel_volume;       /* playback volume of the room and per user, 0..400 */
    jlong volume_uids[MAX_UNSUBSCRIBED];
    int user_volumes[MAX_UNSUBSCRIBED];
    int user_volume_count;
    int render_format[3];     /* channels, sample rate of the external render; 0: off */
    jshort *render;           /* the room's audio the external render has still to pull */
    int render_length;
    struct calls *calls;      /* the state of nertc_sdk_calls.h */
    struct device *device;    /* the state of nertc_sdk_device.h */
} engine;

struct room {
    char *name;
    jlong id;
    engine *members;
    struct room *next;
};

static room *rooms;
static jlong next_uid = 10000;

/* The engine's Java helpers (nertc_sdk_helpers.h, included at the end). */
static void helpers_initialize(JNIEnv *env, jobject config);
static void helpers_uninitialize(JNIEnv *env);
static void helpers_join(JNIEnv *env, engine *e);
static void helpers_leave(JNIEnv *env);
static int helpers_select_speaker(JNIEnv *env, jboolean speaker);
static void helpers_earback(JNIEnv *env, jboolean enable, jint volume, jboolean volume_only);
static void helpers_jni_exception(JNIEnv *env);
static void helpers_projection(JNIEnv *env, int screen, int start, jobject intent, jobject callback);
static jobject helpers_nv21_bitmap(JNIEnv *env, jbyteArray i420, int width, int height, int rotation);
static void call_void(JNIEnv *env, jobject target, const char *name, const char *sig, ...);

static jlong now_ms(void) {
    struct timespec ts;
    clock_gettime(CLOCK_MONOTONIC, &ts);
    return (jlong) ts.tv_sec * 1000 + ts.tv_nsec / 1000000;
}

/* Each engine (and the probe and link engines): a Java object over a native one, as LiteEngineCenter builds them. */
static void *handle_of(JNIEnv *env, jobject thiz) {
    return (void *) (intptr_t) (*env)->GetLongField(env, thiz, (*env)->GetFieldID(env, (*env)->GetObjectClass(env, thiz), "mNativeHandle", "J"));
}

static jobject java_engine(JNIEnv *env, const char *class_name, void *native) {
    jclass cls = (*env)->FindClass(env, class_name);
    return (*env)->NewObject(env, cls, (*env)->GetMethodID(env, cls, "<init>", "(JJ)V"), (jlong) (intptr_t) native, (jlong) (intptr_t) native);
}

static void clear_handle(JNIEnv *env, jobject thiz) {
    (*env)->SetLongField(env, thiz, (*env)->GetFieldID(env, (*env)->GetObjectClass(env, thiz), "mNativeHandle", "J"), 0);
}

static engine *engine_of(JNIEnv *env, jobject lite_engine) {
    return handle_of(env, lite_engine);
}

/* Calls a void method of the sink; an exception the Java side throws goes to the crash catcher. */
static void notify(JNIEnv *env, engine *e, const char *name, const char *sig, ...) {
    jclass cls = (*env)->GetObjectClass(env, e->sink);
    jmethodID method = (*env)->GetMethodID(env, cls, name, sig);
    va_list args;
    va_start(args, sig);
    (*env)->CallVoidMethodV(env, e->sink, method, args);
    va_end(args);
    if ((*env)->ExceptionCheck(env)) {
        helpers_jni_exception(env);
    }
}

static jstring string_or_null(JNIEnv *env, const char *text) {
    return text == NULL ? NULL : (*env)->NewStringUTF(env, text);
}

static char *copy_string_field(JNIEnv *env, jobject object, const char *name) {
    jclass cls = (*env)->GetObjectClass(env, object);
    jstring value = (jstring) (*env)->GetObjectField(env, object, (*env)->GetFieldID(env, cls, name, "Ljava/lang/String;"));
    if (value == NULL) {
        return NULL;
    }
    const char *chars = (*env)->GetStringUTFChars(env, value, NULL);
    char *copy = strdup(chars);
    (*env)->ReleaseStringUTFChars(env, value, chars);
    return copy;
}

static jlong channel_id(const char *name) {
    jlong hash = 5381;
    for (const char *p = name; *p; p++) {
        hash = (hash * 33 + (unsigned char) *p) & 0x7fffffffffffLL;
    }
    return hash;
}

static int hears(engine *listener, jlong uid);
static void calls_release(JNIEnv *env, engine *e);
static void calls_record(engine *e, const jbyte *pcm, int length);
static void device_release(engine *e);
static void keep_parameters(JNIEnv *env, jstring json);
static void forget_parameters(JNIEnv *env);
static void calls_play_advance(JNIEnv *env, engine *e, int track, jint samples, jint sample_rate);

/* The playback volume (percent) at which listener hears uid: the room's times the user's. */
static int heard_volume(engine *listener, jlong uid) {
    int volume = listener->channel_volume;
    for (int i = 0; i < listener->user_volume_count; i++) {
        if (listener->volume_uids[i] == uid) {
            volume = volume * listener->user_volumes[i] / 100;
        }
    }
    return volume;
}

static int subscribed(engine *listener, jlong uid) {
    if (!listener->subscribe_all || !hears(listener, uid)) {
        return 0;
    }
    for (int i = 0; i < listener->unsubscribed_count; i++) {
        if (listener->unsubscribed[i] == uid) {
            return 0;
        }
    }
    return 1;
}

static int sends_audio(engine *e, int track) {
    return e->audio_enabled[track] && e->role == 0;
}

static void audio_start(JNIEnv *env, engine *to, engine *from, int track) {
    notify(env, to, "onUserAudioStart", "(JZI)V", from->uid, (jboolean) from->audio_muted[track], track);
}

/* Tells the other members of e's room about e's audio track. */
static void tell_others_audio(JNIEnv *env, engine *e, int track, int started) {
    for (engine *m = e->room->members; m; m = m->next) {
        if (m == e) {
            continue;
        }
        if (started) {
            audio_start(env, m, e, track);
        } else {
            notify(env, m, "onUserAudioStop", "(JI)V", e->uid, track);
        }
    }
}

static int own_level(engine *e) {
    int level = e->level[0] > e->level[1] ? e->level[0] : e->level[1];
    return e->record_mute ? 0 : level;
}

/* Sends listener its local volume and the volumes of the others it hears. */
static void report_volumes(JNIEnv *env, engine *listener) {
    if (!listener->volume_indication || listener->room == NULL) {
        return;
    }
    listener->last_volume_ms = now_ms();
    notify(env, listener, "onLocalAudioVolumeIndication", "(IZ)V", own_level(listener), (jboolean) (own_level(listener) > 0));
    jclass info_class = (*env)->FindClass(env, "com/netease/yunxin/lite/model/LiteSDKAudioVolumeInfo");
    jmethodID ctor = (*env)->GetMethodID(env, info_class, "<init>", "()V");
    jmethodID set_uid = (*env)->GetMethodID(env, info_class, "setUid", "(J)V");
    jmethodID set_volume = (*env)->GetMethodID(env, info_class, "setVolume", "(I)V");
    jmethodID set_sub = (*env)->GetMethodID(env, info_class, "setSubStreamVolume", "(I)V");
    int count = 0;
    for (engine *m = listener->room->members; m; m = m->next) {
        count += m != listener && subscribed(listener, m->uid);
    }
    jobjectArray infos = (*env)->NewObjectArray(env, count, info_class, NULL);
    int i = 0;
    jlong total = 0;
    for (engine *m = listener->room->members; m; m = m->next) {
        if (m == listener || !subscribed(listener, m->uid)) {
            continue;
        }
        int volume = heard_volume(listener, m->uid);
        int main = m->record_mute ? 0 : m->level[0] * volume / 100;
        int sub = m->record_mute ? 0 : m->level[1] * volume / 100;
        main = main > 100 ? 100 : main;
        sub = sub > 100 ? 100 : sub;
        jobject info = (*env)->NewObject(env, info_class, ctor);
        (*env)->CallVoidMethod(env, info, set_uid, m->uid);
        (*env)->CallVoidMethod(env, info, set_volume, main);
        (*env)->CallVoidMethod(env, info, set_sub, sub);
        (*env)->SetObjectArrayElement(env, infos, i++, info);
        total = total > main ? total : main;
    }
    notify(env, listener, "onRemoteAudioVolumeIndication", "([Lcom/netease/yunxin/lite/model/LiteSDKAudioVolumeInfo;J)V", infos, total);
}

static room *find_room(const char *name) {
    for (room *r = rooms; r; r = r->next) {
        if (strcmp(r->name, name) == 0) {
            return r;
        }
    }
    return NULL;
}

/* Takes e out of its room; the others learn of it, an empty room is dropped. */
static void leave_room(JNIEnv *env, engine *e, int reason) {
    room *r = e->room;
    helpers_leave(env);
    engine **link = &r->members;
    while (*link != e) {
        link = &(*link)->next;
    }
    *link = e->next;
    e->next = NULL;
    e->room = NULL;
    for (engine *m = r->members; m; m = m->next) {
        notify(env, m, "onUserLeave", "(JILjava/lang/String;)V", e->uid, reason, string_or_null(env, e->custom_info));
    }
    if (r->members == NULL) {
        room **rl = &rooms;
        while (*rl != r) {
            rl = &(*rl)->next;
        }
        *rl = r->next;
        free(r->name);
        free(r);
    }
}

/* ---- LiteEngineCenter ---- */

JNIEXPORT void JNICALL Java_com_netease_yunxin_lite_LiteEngineCenter_initialize(JNIEnv *env, jclass cls, jobject config) {
    helpers_initialize(env, config);
}

JNIEXPORT void JNICALL Java_com_netease_yunxin_lite_LiteEngineCenter_unInitialize(JNIEnv *env, jclass cls) {
    helpers_uninitialize(env);
    forget_parameters(env);
}

JNIEXPORT void JNICALL Java_com_netease_yunxin_lite_LiteEngineCenter_setParameters(JNIEnv *env, jclass cls, jstring json) {
    keep_parameters(env, json);
}

JNIEXPORT void JNICALL Java_com_netease_yunxin_lite_LiteEngineCenter_setPassThroughParameters(JNIEnv *env, jclass cls, jstring json) {
    keep_parameters(env, json);
}

JNIEXPORT jobject JNICALL Java_com_netease_yunxin_lite_LiteEngineCenter_createEngine(JNIEnv *env, jclass cls, jobject config, jobject sink) {
    engine *e = calloc(1, sizeof(engine));
    e->sink = (*env)->NewGlobalRef(env, sink);
    e->audio_enabled[0] = 1;
    e->subscribe_all = 1;
    e->recording_volume = 100;
    e->playback_volume = 100;
    e->channel_volume = 100;
    e->loudspeaker = 1;
    return java_engine(env, "com/netease/yunxin/lite/LiteEngine", e);
}

JNIEXPORT void JNICALL Java_com_netease_yunxin_lite_LiteEngineCenter_destroyEngine(JNIEnv *env, jclass cls, jobject lite_engine) {
    engine *e = engine_of(env, lite_engine);
    if (e == NULL) {
        return;
    }
    if (e->room) {
        leave_room(env, e, 0);
    }
    (*env)->DeleteGlobalRef(env, e->sink);
    if (e->frame_observer) {
        (*env)->DeleteGlobalRef(env, e->frame_observer);
    }
    calls_release(env, e);
    device_release(e);
    free(e->render);
    free(e->custom_info);
    free(e);
    clear_handle(env, lite_engine);
}

/* ---- LiteEngine: set-up and reports ---- */

#define ENGINE(name) Java_com_netease_yunxin_lite_LiteEngine_##name

JNIEXPORT jint JNICALL ENGINE(initialize)(JNIEnv *env, jobject thiz, jobject parameter) {
    return OK;
}

JNIEXPORT jint JNICALL ENGINE(unInitialize)(JNIEnv *env, jobject thiz) {
    return OK;
}

JNIEXPORT jint JNICALL ENGINE(setInitializeDone)(JNIEnv *env, jobject thiz, jlong init_result) {
    return OK;
}

JNIEXPORT jint JNICALL ENGINE(reportApiEvent)(JNIEnv *env, jobject thiz, jstring label, jint code, jstring desc) {
    return OK;
}

JNIEXPORT jint JNICALL ENGINE(reportNotifyConsEvent)(JNIEnv *env, jobject thiz, jstring event, jlong value) {
    return OK;
}

JNIEXPORT jint JNICALL ENGINE(executePrivateApi)(JNIEnv *env, jobject thiz, jstring param) {
    keep_parameters(env, param);
    return OK;
}

JNIEXPORT jint JNICALL ENGINE(uploadSdkInfo)(JNIEnv *env, jobject thiz) {
    return OK;
}

/* ---- LiteEngine: the channel ---- */

/* Puts e in the room named by the join parameter, as uid (0: a new one). */
static jint join_room(JNIEnv *env, engine *e, jobject parameter, char *name, jlong uid) {
    room *r = find_room(name);
    if (r == NULL) {
        r = calloc(1, sizeof(room));
        r->name = name;
        r->id = channel_id(name);
        r->next = rooms;
        rooms = r;
    } else {
        free(name);
    }
    free(e->custom_info);
    e->custom_info = copy_string_field(env, parameter, "customInfo");
    e->uid = uid != 0 ? uid : next_uid++;
    e->room = r;
    e->next = r->members;
    r->members = e;
    notify(env, e, "onJoin", "(IJJIJJLjava/lang/String;)V", OK, r->id, e->uid, e->role, (jlong) 0, (jlong) 0, NULL);
    notify(env, e, "onChannelStateChanged", "(II)V", STATE_CONNECTED, 0);
    notify(env, e, "OnAudioDeviceStateChanged", "(Ljava/lang/String;II)V", (*env)->NewStringUTF(env, "speaker"), DEVICE_PLAYOUT, DEVICE_OPENED);
    for (engine *m = r->members; m; m = m->next) {
        if (m == e) {
            continue;
        }
        notify(env, m, "onUserJoin", "(JLjava/lang/String;Ljava/lang/String;)V", e->uid, NULL, string_or_null(env, e->custom_info));
        notify(env, e, "onUserJoin", "(JLjava/lang/String;Ljava/lang/String;)V", m->uid, NULL, string_or_null(env, m->custom_info));
        for (int track = 0; track < 2; track++) {
            if (sends_audio(e, track)) {
                audio_start(env, m, e, track);
            }
            if (sends_audio(m, track)) {
                audio_start(env, e, m, track);
            }
        }
    }
    helpers_join(env, e);
    return OK;
}

JNIEXPORT jint JNICALL ENGINE(join)(JNIEnv *env, jobject thiz, jobject parameter) {
    engine *e = engine_of(env, thiz);
    if (e->room) {
        return ERR_INVALID_OPERATION;
    }
    char *name = copy_string_field(env, parameter, "channelName");
    if (name == NULL || *name == 0) {
        free(name);
        return ERR_INVALID_PARAM;
    }
    jclass cls = (*env)->GetObjectClass(env, parameter);
    return join_room(env, e, parameter, name, (*env)->GetLongField(env, parameter, (*env)->GetFieldID(env, cls, "userId", "J")));
}

JNIEXPORT jint JNICALL ENGINE(leave)(JNIEnv *env, jobject thiz) {
    engine *e = engine_of(env, thiz);
    if (e->room == NULL) {
        return ERR_INVALID_OPERATION;
    }
    jlong id = e->room->id;
    leave_room(env, e, 0);
    notify(env, e, "onLeave", "(IJ)V", OK, id);
    notify(env, e, "onChannelStateChanged", "(II)V", STATE_IDLE, 0);
    notify(env, e, "OnAudioDeviceStateChanged", "(Ljava/lang/String;II)V", (*env)->NewStringUTF(env, "speaker"), DEVICE_PLAYOUT, DEVICE_CLOSED);
    return OK;
}

/* Leaves the room and joins the one named, keeping the uid (the switch parameter carries none), with the events of both. */
JNIEXPORT jint JNICALL ENGINE(switchChannel)(JNIEnv *env, jobject thiz, jobject parameter) {
    engine *e = engine_of(env, thiz);
    if (e->room == NULL) {
        return ERR_INVALID_OPERATION;
    }
    char *name = copy_string_field(env, parameter, "channelName");
    if (name == NULL || *name == 0 || strcmp(name, e->room->name) == 0) {
        jint code = name == NULL || *name == 0 ? ERR_INVALID_PARAM : ERR_INVALID_OPERATION;
        free(name);
        return code;
    }
    jlong uid = e->uid;
    ENGINE(leave)(env, thiz);
    jint code = join_room(env, e, parameter, name, uid);
    notify(env, e, "onSwitchChannel", "(Ljava/lang/String;ILjava/lang/String;)V", (*env)->NewStringUTF(env, e->room->name), code, NULL);
    return code;
}

JNIEXPORT jboolean JNICALL ENGINE(isChannelJoinedWithUserId)(JNIEnv *env, jobject thiz, jstring channel, jlong uid) {
    engine *e = engine_of(env, thiz);
    if (e == NULL || e->room == NULL || channel == NULL) {
        return JNI_FALSE;
    }
    const char *name = (*env)->GetStringUTFChars(env, channel, NULL);
    jboolean joined = strcmp(name, e->room->name) == 0 && e->uid == uid;
    (*env)->ReleaseStringUTFChars(env, channel, name);
    return joined;
}

JNIEXPORT jint JNICALL ENGINE(getConnectionState)(JNIEnv *env, jobject thiz) {
    return engine_of(env, thiz)->room ? STATE_CONNECTED : STATE_IDLE;
}

JNIEXPORT jstring JNICALL ENGINE(getChannelName)(JNIEnv *env, jobject thiz) {
    engine *e = engine_of(env, thiz);
    return e->room ? (*env)->NewStringUTF(env, e->room->name) : NULL;
}

JNIEXPORT jlong JNICALL ENGINE(getMainChannelUid)(JNIEnv *env, jobject thiz) {
    engine *e = engine_of(env, thiz);
    return e->room ? e->uid : 0;
}

JNIEXPORT jint JNICALL ENGINE(setChannelProfile)(JNIEnv *env, jobject thiz, jint profile) {
    engine *e = engine_of(env, thiz);
    if (e->room) {
        return ERR_INVALID_OPERATION;
    }
    e->channel_profile = profile;
    return OK;
}

JNIEXPORT jint JNICALL ENGINE(setUserRole)(JNIEnv *env, jobject thiz, jint role) {
    engine *e = engine_of(env, thiz);
    if (role != 0 && role != 1) {
        return ERR_INVALID_PARAM;
    }
    int old = e->role;
    if (old == role) {
        return OK;
    }
    int sending[2] = {sends_audio(e, 0), sends_audio(e, 1)};
    e->role = role;
    if (e->room) {
        notify(env, e, "onUserRoleChanged", "(II)V", old, role);
        for (int track = 0; track < 2; track++) {
            if (sending[track] != sends_audio(e, track)) {
                tell_others_audio(env, e, track, sends_audio(e, track));
            }
        }
    }
    return OK;
}

/* ---- LiteEngine: local audio ---- */

JNIEXPORT jint JNICALL ENGINE(setAudioProfileAndScenario)(JNIEnv *env, jobject thiz, jint profile, jint scenario) {
    return OK;
}

JNIEXPORT jint JNICALL ENGINE(enableLocalAudio)(JNIEnv *env, jobject thiz, jboolean enable, jint track) {
    engine *e = engine_of(env, thiz);
    if (track != 0 && track != 1) {
        return ERR_INVALID_PARAM;
    }
    int was = sends_audio(e, track);
    e->audio_enabled[track] = enable;
    if (!enable) {
        e->level[track] = 0;
    }
    if (track == 0) {
        notify(env, e, "OnAudioDeviceStateChanged", "(Ljava/lang/String;II)V", (*env)->NewStringUTF(env, "microphone"), DEVICE_RECORD, enable ? DEVICE_OPENED : DEVICE_CLOSED);
    }
    if (e->room && was != sends_audio(e, track)) {
        tell_others_audio(env, e, track, enable);
    }
    return OK;
}

JNIEXPORT jint JNICALL ENGINE(muteLocalAudio)(JNIEnv *env, jobject thiz, jboolean mute, jint track) {
    engine *e = engine_of(env, thiz);
    if (track != 0 && track != 1) {
        return ERR_INVALID_PARAM;
    }
    if (e->audio_muted[track] == mute) {
        return OK;
    }
    e->audio_muted[track] = mute;
    if (e->room && sends_audio(e, track)) {
        for (engine *m = e->room->members; m; m = m->next) {
            if (m != e) {
                notify(env, m, "onUserAudioMute", "(JZI)V", e->uid, mute, track);
            }
        }
    }
    return OK;
}

JNIEXPORT jint JNICALL ENGINE(subscribeRemoteAudio)(JNIEnv *env, jobject thiz, jboolean subscribe, jlong uid, jint track) {
    engine *e = engine_of(env, thiz);
    int found = -1;
    for (int i = 0; i < e->unsubscribed_count; i++) {
        if (e->unsubscribed[i] == uid) {
            found = i;
        }
    }
    if (subscribe && found >= 0) {
        e->unsubscribed[found] = e->unsubscribed[--e->unsubscribed_count];
    } else if (!subscribe && found < 0) {
        if (e->unsubscribed_count == MAX_UNSUBSCRIBED) {
            return ERR_INVALID_OPERATION;
        }
        e->unsubscribed[e->unsubscribed_count++] = uid;
    }
    return OK;
}

JNIEXPORT jint JNICALL ENGINE(subscribeAllRemoteAudio)(JNIEnv *env, jobject thiz, jboolean subscribe) {
    engine *e = engine_of(env, thiz);
    e->subscribe_all = subscribe;
    e->unsubscribed_count = 0;
    return OK;
}

JNIEXPORT jint JNICALL ENGINE(setRecordDeviceMute)(JNIEnv *env, jobject thiz, jboolean mute) {
    engine_of(env, thiz)->record_mute = mute;
    return OK;
}

JNIEXPORT jboolean JNICALL ENGINE(isRecordDeviceMute)(JNIEnv *env, jobject thiz) {
    return (jboolean) engine_of(env, thiz)->record_mute;
}

JNIEXPORT jint JNICALL ENGINE(setPlayoutDeviceMute)(JNIEnv *env, jobject thiz, jboolean mute) {
    engine_of(env, thiz)->playout_mute = mute;
    return OK;
}

JNIEXPORT jboolean JNICALL ENGINE(isPlayoutDeviceMute)(JNIEnv *env, jobject thiz) {
    return (jboolean) engine_of(env, thiz)->playout_mute;
}

/*
 * In a channel the audio device manager routes (nertc_sdk_helpers.h); before, the speaker routes as
 * 0 and the earpiece as 2 (NERtcSinkWrapper.onAudioDeviceRoutingChanged).
 */
JNIEXPORT jint JNICALL ENGINE(setLoudspeakerMode)(JNIEnv *env, jobject thiz, jboolean enable) {
    engine *e = engine_of(env, thiz);
    if (helpers_select_speaker(env, enable)) {
        return OK;
    }
    if (e->loudspeaker != enable) {
        e->loudspeaker = enable;
        notify(env, e, "onAudioDeviceRoutingChanged", "(I)V", enable ? 0 : 2);
    }
    return OK;
}

JNIEXPORT jboolean JNICALL ENGINE(getLoudspeakerMode)(JNIEnv *env, jobject thiz) {
    return (jboolean) engine_of(env, thiz)->loudspeaker;
}

JNIEXPORT jint JNICALL ENGINE(adjustRecordingSignalVolume)(JNIEnv *env, jobject thiz, jint volume) {
    if (volume < 0 || volume > 400) {
        return ERR_INVALID_PARAM;
    }
    engine_of(env, thiz)->recording_volume = volume;
    return OK;
}

JNIEXPORT jint JNICALL ENGINE(adjustPlaybackSignalVolume)(JNIEnv *env, jobject thiz, jint volume) {
    if (volume < 0 || volume > 400) {
        return ERR_INVALID_PARAM;
    }
    engine_of(env, thiz)->playback_volume = volume;
    return OK;
}

JNIEXPORT jint JNICALL ENGINE(adjustChannelPlaybackSignalVolume)(JNIEnv *env, jobject thiz, jint volume) {
    if (volume < 0 || volume > 400) {
        return ERR_INVALID_PARAM;
    }
    engine_of(env, thiz)->channel_volume = volume;
    return OK;
}

/* Kept per uid (the user need not be in the room yet). */
JNIEXPORT jint JNICALL ENGINE(adjustUserPlaybackSignalVolume)(JNIEnv *env, jobject thiz, jlong uid, jint volume) {
    engine *e = engine_of(env, thiz);
    int at = 0;
    while (at < e->user_volume_count && e->volume_uids[at] != uid) {
        at++;
    }
    if (volume < 0 || volume > 400) {
        return ERR_INVALID_PARAM;
    }
    if (at == MAX_UNSUBSCRIBED) {
        return ERR_INVALID_OPERATION;
    }
    e->volume_uids[at] = uid;
    e->user_volumes[at] = volume;
    e->user_volume_count += at == e->user_volume_count;
    return OK;
}

JNIEXPORT jint JNICALL ENGINE(enableEarback)(JNIEnv *env, jobject thiz, jboolean enable, jint volume) {
    engine *e = engine_of(env, thiz);
    e->earback = enable;
    e->earback_volume = volume;
    helpers_earback(env, enable, volume, JNI_FALSE);
    return OK;
}

JNIEXPORT jint JNICALL ENGINE(setEarbackVolume)(JNIEnv *env, jobject thiz, jint volume) {
    if (volume > 100) {
        return ERR_INVALID_PARAM;
    }
    engine_of(env, thiz)->earback_volume = volume;
    helpers_earback(env, JNI_TRUE, volume, JNI_TRUE);
    return OK;
}

JNIEXPORT jint JNICALL ENGINE(setAudioEffectPreset)(JNIEnv *env, jobject thiz, jint preset) {
    engine_of(env, thiz)->effect_preset = preset;
    return OK;
}

JNIEXPORT jint JNICALL ENGINE(setVoiceBeautifierPreset)(JNIEnv *env, jobject thiz, jint preset) {
    engine_of(env, thiz)->beautifier_preset = preset;
    return OK;
}

JNIEXPORT jint JNICALL ENGINE(startAudioDump)(JNIEnv *env, jobject thiz) {
    engine_of(env, thiz)->dumping = 1;
    return OK;
}

JNIEXPORT jint JNICALL ENGINE(stopAudioDump)(JNIEnv *env, jobject thiz) {
    engine *e = engine_of(env, thiz);
    if (!e->dumping) {
        return ERR_INVALID_OPERATION;
    }
    e->dumping = 0;
    return OK;
}

/* Interval 0 stops the indication. */
JNIEXPORT jint JNICALL ENGINE(enableAudioVolumeIndication)(JNIEnv *env, jobject thiz, jboolean enable, jlong interval, jboolean vad) {
    engine *e = engine_of(env, thiz);
    e->volume_indication = enable && interval > 0;
    e->volume_interval_ms = interval;
    report_volumes(env, e);
    return OK;
}

/* ---- LiteEngine: external audio and raw frames ---- */

JNIEXPORT jint JNICALL ENGINE(setExternalAudioSource)(JNIEnv *env, jobject thiz, jboolean enable, jint sample_rate, jint channels, jint track) {
    if (track != 0 && track != 1) {
        return ERR_INVALID_PARAM;
    }
    engine_of(env, thiz)->external_source[track] = enable;
    return OK;
}

/* Keeps observer (a global ref; NULL: none) in field, in place of the one there. */
static void set_observer(JNIEnv *env, jobject *field, jobject observer) {
    if (*field) {
        (*env)->DeleteGlobalRef(env, *field);
    }
    *field = observer ? (*env)->NewGlobalRef(env, observer) : NULL;
}

JNIEXPORT jint JNICALL ENGINE(setAudioFrameObserver)(JNIEnv *env, jobject thiz, jobject observer) {
    set_observer(env, &engine_of(env, thiz)->frame_observer, observer);
    return OK;
}

/* Channels 0..2 and a rate up to 48 kHz (0: as the frame came). */
static jint read_format(JNIEnv *env, jobject format, int *out) {
    jclass cls = (*env)->GetObjectClass(env, format);
    if ((*env)->GetBooleanField(env, format, (*env)->GetFieldID(env, cls, "reset", "Z"))) {
        out[0] = out[1] = out[2] = 0;
        return OK;
    }
    int channels = (*env)->GetIntField(env, format, (*env)->GetFieldID(env, cls, "channels", "I"));
    int rate = (*env)->GetIntField(env, format, (*env)->GetFieldID(env, cls, "sampleRate", "I"));
    if (channels < 0 || channels > 2 || rate < 0 || rate > 48000) {
        return ERR_INVALID_PARAM;
    }
    out[0] = channels;
    out[1] = rate;
    out[2] = (*env)->GetIntField(env, format, (*env)->GetFieldID(env, cls, "mode", "I"));
    return OK;
}

JNIEXPORT jint JNICALL ENGINE(setRecordingAudioFrameParameters)(JNIEnv *env, jobject thiz, jobject format) {
    return read_format(env, format, engine_of(env, thiz)->recording_format);
}

JNIEXPORT jint JNICALL ENGINE(setPlaybackAudioFrameParameters)(JNIEnv *env, jobject thiz, jobject format) {
    return read_format(env, format, engine_of(env, thiz)->playback_format);
}

JNIEXPORT jint JNICALL ENGINE(setMixedAudioFrameParameters)(JNIEnv *env, jobject thiz, jobject format) {
    return read_format(env, format, engine_of(env, thiz)->mixed_format);
}

JNIEXPORT jint JNICALL ENGINE(setPlaybackBeforeMixingAudioFrameParameters)(JNIEnv *env, jobject thiz, jobject format) {
    return read_format(env, format, engine_of(env, thiz)->before_mixing_format);
}

/*
 * The PCM in the format asked (a 0 keeps the frame's own): resampled by taking the sample at or
 * before each output time, one channel duplicated or two averaged, scaled by volume percent. The
 * caller frees it.
 */
static jshort *convert(const jshort *in, int rate, int channels, int samples, const int *format, int volume, int *out_rate, int *out_channels, int *out_samples) {
    int to_channels = format[0] ? format[0] : channels;
    int to_rate = format[1] ? format[1] : rate;
    int n = (int) (((long long) samples * to_rate + rate / 2) / rate);
    n = n > 0 ? n : 1;
    jshort *out = malloc(sizeof(jshort) * n * to_channels);
    for (int i = 0; i < n; i++) {
        int from = (int) ((long long) i * rate / to_rate);
        const jshort *frame = in + (from < samples ? from : samples - 1) * channels;
        for (int c = 0; c < to_channels; c++) {
            long sum = 0;
            int count = to_channels < channels ? channels : 1;
            for (int k = 0; k < count; k++) {
                sum += frame[to_channels < channels ? k : c % channels];
            }
            long v = sum / count * volume / 100;
            out[i * to_channels + c] = (jshort) (v > 32767 ? 32767 : v < -32768 ? -32768 : v);
        }
    }
    *out_rate = to_rate;
    *out_channels = to_channels;
    *out_samples = n;
    return out;
}

/* A ByteBuffer over a copy of length bytes. */
static jobject buffer_copy(JNIEnv *env, const jbyte *bytes, jint length) {
    jbyteArray copy = (*env)->NewByteArray(env, length);
    (*env)->SetByteArrayRegion(env, copy, 0, length, bytes);
    jclass buffer_class = (*env)->FindClass(env, "java/nio/ByteBuffer");
    return (*env)->CallStaticObjectMethod(env, buffer_class,
            (*env)->GetStaticMethodID(env, buffer_class, "wrap", "([B)Ljava/nio/ByteBuffer;"), copy);
}

/* A LiteSDKAudioFrame over a copy of the PCM, built as the engine builds it. */
static jobject audio_frame(JNIEnv *env, const jshort *pcm, jint sample_rate, jint channels, jint samples) {
    jclass cls = (*env)->FindClass(env, "com/netease/yunxin/lite/model/LiteSDKAudioFrame");
    jobject frame = (*env)->NewObject(env, cls, (*env)->GetMethodID(env, cls, "<init>", "()V"));
    jobject buffer = buffer_copy(env, (const jbyte *) pcm, samples * channels * 2);
    call_void(env, frame, "setType", "(I)V", 0);
    call_void(env, frame, "setChannels", "(I)V", channels);
    call_void(env, frame, "setSampleRate", "(I)V", sample_rate);
    call_void(env, frame, "setBytesPerSample", "(I)V", 2);
    call_void(env, frame, "setSamplesPerChannel", "(I)V", samples);
    call_void(env, frame, "setData", "(Ljava/nio/ByteBuffer;)V", buffer);
    return frame;
}

/* Hands to's observer the frame in the format asked; uid < 0: a method without user and time. */
static void deliver(JNIEnv *env, engine *to, const char *method, const int *format, const jshort *pcm, jint rate, jint channels, jint samples, int volume, jlong uid, jlong timestamp) {
    if (to->frame_observer == NULL) {
        return;
    }
    int out_rate, out_channels, n;
    jshort *out = convert(pcm, rate, channels, samples, format, volume, &out_rate, &out_channels, &n);
    jobject frame = audio_frame(env, out, out_rate, out_channels, n);
    free(out);
    if (uid < 0) {
        call_void(env, to->frame_observer, method, "(Lcom/netease/yunxin/lite/model/LiteSDKAudioFrame;)V", frame);
    } else {
        call_void(env, to->frame_observer, method, "(JLcom/netease/yunxin/lite/model/LiteSDKAudioFrame;J)V", uid, frame, timestamp);
    }
    (*env)->DeleteLocalRef(env, frame);
}

/* The external render: the room's audio in its format, kept (the newest RENDER_MAX samples) until pulled. */
static void render_add(engine *e, const jshort *pcm, jint rate, jint channels, jint samples, int volume) {
    if (e->render_format[1] == 0) {
        return;
    }
    int out_rate, out_channels, n;
    jshort *out = convert(pcm, rate, channels, samples, e->render_format, volume, &out_rate, &out_channels, &n);
    n *= out_channels;
    if (n > RENDER_MAX) {
        memmove(out, out + n - RENDER_MAX, sizeof(jshort) * RENDER_MAX);
        n = RENDER_MAX;
    }
    if (e->render_length + n > RENDER_MAX) {
        int drop = e->render_length + n - RENDER_MAX;
        memmove(e->render, e->render + drop, sizeof(jshort) * (e->render_length - drop));
        e->render_length -= drop;
    }
    memcpy(e->render + e->render_length, out, sizeof(jshort) * n);
    e->render_length += n;
    free(out);
}

JNIEXPORT jint JNICALL ENGINE(setExternalAudioRender)(JNIEnv *env, jobject thiz, jboolean enable, jint sample_rate, jint channels) {
    engine *e = engine_of(env, thiz);
    if (enable && (sample_rate <= 0 || sample_rate > 48000 || channels < 1 || channels > 2)) {
        return ERR_INVALID_PARAM;
    }
    e->render_format[0] = enable ? channels : 0;
    e->render_format[1] = enable ? sample_rate : 0;
    e->render_length = 0;
    if (enable && e->render == NULL) {
        e->render = malloc(sizeof(jshort) * RENDER_MAX);
    }
    return OK;
}

/* Fills length bytes of the direct buffer with the room's audio received since the last pull, then silence. */
JNIEXPORT jint JNICALL ENGINE(pullExternalAudioFrame)(JNIEnv *env, jobject thiz, jobject data, jint length) {
    engine *e = engine_of(env, thiz);
    jbyte *out = (*env)->GetDirectBufferAddress(env, data);
    if (e->render_format[1] == 0) {
        return ERR_INVALID_OPERATION;
    }
    if (out == NULL || length < 0) {
        return ERR_INVALID_PARAM;
    }
    int n = length / 2 < e->render_length ? length / 2 : e->render_length;
    memcpy(out, e->render, sizeof(jshort) * n);
    memset(out + n * 2, 0, length - n * 2);
    memmove(e->render, e->render + n, sizeof(jshort) * (e->render_length - n));
    e->render_length -= n;
    return OK;
}

/*
 * Arguments as RtcChannelImpl passes them: the 16-bit PCM, samples per channel, sample rate,
 * channels, timestamp and the track (0 main, 1 sub). The frame's peak level becomes the track's
 * volume; the sender's observer gets it as recorded and mixed, those who hear it get it before
 * mixing, played back and mixed, at their playback volume for the sender, and in their external
 * render. Each observer gets the frame in the format it asked for.
 */
JNIEXPORT jint JNICALL ENGINE(pushExternalAudioFrame)(JNIEnv *env, jobject thiz, jbyteArray data, jint samples, jint sample_rate, jint channels, jlong timestamp, jint track) {
    engine *e = engine_of(env, thiz);
    if (track != 0 && track != 1) {
        return ERR_INVALID_PARAM;
    }
    if (!e->external_source[track] || !e->audio_enabled[track]) {
        return ERR_INVALID_OPERATION;
    }
    jint length = samples * channels * 2;
    if (data == NULL || samples <= 0 || channels <= 0 || sample_rate <= 0 || (*env)->GetArrayLength(env, data) < length) {
        return ERR_INVALID_PARAM;
    }
    jshort *pcm = (jshort *) (*env)->GetByteArrayElements(env, data, NULL);
    int peak = 0;
    for (int i = 0; i < samples * channels; i++) {
        int v = pcm[i] < 0 ? -pcm[i] : pcm[i];
        peak = v > peak ? v : peak;
    }
    calls_record(e, (jbyte *) pcm, length);
    int level = peak * 100 / 32767 * e->recording_volume / 100;
    e->level[track] = level > 100 ? 100 : level;

    deliver(env, e, track ? "OnRecordedSubstreamFrame" : "onRecordedFrame", e->recording_format, pcm, sample_rate, channels, samples, 100, -1, 0);
    deliver(env, e, "onMixedAudioFrame", e->mixed_format, pcm, sample_rate, channels, samples, 100, -1, 0);
    for (engine *m = e->room ? e->room->members : NULL; m; m = m->next) {
        if (m != e && !e->record_mute && !m->playout_mute && sends_audio(e, track) && !e->audio_muted[track] && subscribed(m, e->uid)) {
            int volume = heard_volume(m, e->uid);
            deliver(env, m, track ? "OnPlaybackSubstreamFrameBeforeMixing" : "onPlaybackAudioFrameBeforeMixing", m->before_mixing_format,
                    pcm, sample_rate, channels, samples, volume, e->uid, timestamp);
            deliver(env, m, "onPlayoutFrame", m->playback_format, pcm, sample_rate, channels, samples, volume, -1, 0);
            deliver(env, m, "onMixedAudioFrame", m->mixed_format, pcm, sample_rate, channels, samples, volume, -1, 0);
            render_add(m, pcm, sample_rate, channels, samples, volume);
        }
    }
    (*env)->ReleaseByteArrayElements(env, data, (jbyte *) pcm, JNI_ABORT);
    calls_play_advance(env, e, track, samples, sample_rate);
    if (e->room == NULL) {
        return OK;
    }
    jlong now = now_ms();
    for (engine *m = e->room->members; m; m = m->next) {
        if (m->volume_indication && now - m->last_volume_ms >= m->volume_interval_ms) {
            report_volumes(env, m);
        }
    }
    return OK;
}

#include "nertc_sdk_calls.h"
#include "nertc_sdk_helpers.h"
#include "nertc_sdk_device.h"
