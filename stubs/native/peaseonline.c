/*
 * Stand-in for libpeaseonline, the performance reporting engine (not rebuilt). nativeInitJNIContext
 * runs one reporting round of a session (its region, report domain and app key): a new session takes
 * the samplers from JNIContext.getSampler(0..3) (memory, battery, CPU, network), wakes and enables
 * them (disabling the last session's) and takes a baseline sample a second before its first round's;
 * each round samples them once on the device's clock, so a rate (traffic, CPU) runs from the previous
 * round's sample. It reads the SampleData of each that sampled and posts the device facts and figures
 * as JSON with JNIContext.getHTTPRequest to http://<reportDomain>/report. It answers whether the
 * server took the report (sendRequest true and an answer read).
 */
#include <jni.h>
#include <stdio.h>
#include <string.h>

#define SAMPLERS 4
#define INTERVAL_MS 1000

static char *field(JNIEnv *env, char *out, const char *name, jobject data, const char *type) {
    jfieldID id = (*env)->GetFieldID(env, (*env)->GetObjectClass(env, data), name, type);
    if (type[0] == 'F') {
        return out + sprintf(out, "\"%s\":%.2f,", name, (double) (*env)->GetFloatField(env, data, id));
    }
    return out + sprintf(out, "\"%s\":%d,", name, (int) (*env)->GetIntField(env, data, id));
}

/* "name":"text", with the text as a JSON string, or null. */
static char *text(JNIEnv *env, char *out, const char *name, jstring value) {
    out += sprintf(out, "\"%s\":", name);
    if (value == NULL) {
        return out + sprintf(out, "null,");
    }
    const char *chars = (*env)->GetStringUTFChars(env, value, NULL);
    *out++ = '"';
    for (const char *c = chars; *c; c++) {
        if (*c == '"' || *c == '\\') {
            *out++ = '\\';
        }
        *out++ = *c;
    }
    (*env)->ReleaseStringUTFChars(env, value, chars);
    return out + sprintf(out, "\",");
}

static jstring utf(JNIEnv *env, const char *chars) {
    return (*env)->NewStringUTF(env, chars);
}

static jobject kept[SAMPLERS]; /* the session's samplers, enabled between rounds */
static char session[640];      /* the session's region, report domain and app key */

/* Appends the text (up to 200 bytes) and a newline. */
static char *line(JNIEnv *env, char *out, jstring value) {
    if (value != NULL) {
        const char *chars = (*env)->GetStringUTFChars(env, value, NULL);
        out += sprintf(out, "%.200s", chars);
        (*env)->ReleaseStringUTFChars(env, value, chars);
    }
    return out + sprintf(out, "\n");
}

JNIEXPORT jboolean JNICALL Java_com_netease_leihuo_peaseonline_JNIContext_nativeInitJNIContext(
        JNIEnv *env, jclass context, jstring region, jstring reportDomain, jstring appkey, jint factoryId,
        jstring deviceModel, jstring deviceId, jstring osVersion, jstring cpuInfo, jstring cfgJSON,
        jint systemMemory, jboolean releaseBuild) {
    static const char *names[SAMPLERS] = {"memory", "battery", "cpu", "network"};
    static const char *fields[SAMPLERS][6] = {
            {"totalPss", "nativePss", "dalvikPss", "totalSwap"},
            {"currentNow", "status", "temperature", "voltage", "level"},
            {"usage"},
            {"rxBytes", "txBytes", "vpnState", "networkType", "networkSubType"}};
    if (reportDomain == NULL) {
        return JNI_FALSE;
    }
    jclass sampler = (*env)->FindClass(env, "com/netease/leihuo/peaseonline/ISampler");
    jmethodID onAwake = (*env)->GetMethodID(env, sampler, "onAwake", "()Z");
    jmethodID onEnable = (*env)->GetMethodID(env, sampler, "onEnable", "()V");
    jmethodID onSample = (*env)->GetMethodID(env, sampler, "onSample", "(J)Z");
    jmethodID onDisable = (*env)->GetMethodID(env, sampler, "onDisable", "()V");
    jmethodID getSampleData = (*env)->GetMethodID(env, sampler, "getSampleData", "()Ljava/lang/Object;");
    jmethodID getSampler = (*env)->GetStaticMethodID(env, context, "getSampler", "(I)Ljava/lang/Object;");
    jclass clock = (*env)->FindClass(env, "android/os/SystemClock");
    jmethodID now = (*env)->GetStaticMethodID(env, clock, "elapsedRealtime", "()J");
    jmethodID sleep = (*env)->GetStaticMethodID(env, clock, "sleep", "(J)V");

    char key[sizeof session];
    line(env, line(env, line(env, key, region), reportDomain), appkey);
    int fresh = strcmp(key, session) != 0;
    jobject *samplers = kept;
    jboolean sampled[SAMPLERS];
    for (int i = 0; fresh && i < SAMPLERS; i++) {
        if (samplers[i] != NULL) {
            (*env)->CallVoidMethod(env, samplers[i], onDisable);
            (*env)->DeleteGlobalRef(env, samplers[i]);
        }
        samplers[i] = (*env)->CallStaticObjectMethod(env, context, getSampler, i);
        if (samplers[i] != NULL && !(*env)->CallBooleanMethod(env, samplers[i], onAwake)) {
            samplers[i] = NULL;
        }
        if (samplers[i] != NULL) {
            (*env)->CallVoidMethod(env, samplers[i], onEnable);
            samplers[i] = (*env)->NewGlobalRef(env, samplers[i]);
        }
    }
    strcpy(session, key);
    /* A new session's baseline, a second before its first figures. */
    for (int round = fresh ? 0 : 1; round < 2; round++) {
        if (round > 0 && fresh) {
            (*env)->CallStaticVoidMethod(env, clock, sleep, (jlong) INTERVAL_MS);
        }
        jlong ms = (*env)->CallStaticLongMethod(env, clock, now);
        for (int i = 0; i < SAMPLERS; i++) {
            sampled[i] = samplers[i] != NULL && (*env)->CallBooleanMethod(env, samplers[i], onSample, ms);
        }
    }

    char report[16384], *out = report;
    *out++ = '{';
    out = text(env, out, "region", region);
    out = text(env, out, "appkey", appkey);
    out += sprintf(out, "\"factoryId\":%d,\"device\":{", (int) factoryId);
    out = text(env, out, "model", deviceModel);
    out = text(env, out, "id", deviceId);
    out = text(env, out, "os", osVersion);
    out = text(env, out, "cpu", cpuInfo);
    out += sprintf(out, "\"memoryMB\":%d},\"release\":%s,\"config\":", (int) systemMemory, releaseBuild ? "true" : "false");
    if (cfgJSON == NULL) {
        out += sprintf(out, "null,");
    } else {
        const char *cfg = (*env)->GetStringUTFChars(env, cfgJSON, NULL);
        out += sprintf(out, "%.4000s,", cfg);
        (*env)->ReleaseStringUTFChars(env, cfgJSON, cfg);
    }
    for (int i = 0; i < SAMPLERS; i++) {
        out += sprintf(out, "\"%s\":", names[i]);
        if (!sampled[i]) {
            out += sprintf(out, "null,");
            continue;
        }
        jobject data = (*env)->CallObjectMethod(env, samplers[i], getSampleData);
        *out++ = '{';
        for (int f = 0; fields[i][f] != NULL; f++) {
            const char *name = fields[i][f];
            out = field(env, out, name, data, strcmp(name, "usage") == 0 || strstr(name, "Bytes") ? "F" : "I");
        }
        out[-1] = '}';
        *out++ = ',';
    }
    out[-1] = '}';
    *out = 0;

    char url[512];
    const char *domain = (*env)->GetStringUTFChars(env, reportDomain, NULL);
    snprintf(url, sizeof url, "http://%s/report", domain);
    (*env)->ReleaseStringUTFChars(env, reportDomain, domain);
    jmethodID getHTTPRequest = (*env)->GetStaticMethodID(env, context, "getHTTPRequest",
            "(Ljava/lang/String;Ljava/lang/String;)Lcom/netease/leihuo/peaseonline/HTTPRequest;");
    jobject request = (*env)->CallStaticObjectMethod(env, context, getHTTPRequest, utf(env, url), utf(env, "POST"));
    jclass http = (*env)->GetObjectClass(env, request);
    (*env)->CallVoidMethod(env, request, (*env)->GetMethodID(env, http, "setTimeout", "(II)V"), 5000, 5000);
    (*env)->CallVoidMethod(env, request, (*env)->GetMethodID(env, http, "setHeader", "(Ljava/lang/String;Ljava/lang/String;)V"),
            utf(env, "Content-Type"), utf(env, "application/json"));
    (*env)->CallVoidMethod(env, request, (*env)->GetMethodID(env, http, "setContent", "(Ljava/nio/ByteBuffer;)V"),
            (*env)->NewDirectByteBuffer(env, report, (jlong) strlen(report)));
    jboolean sent = (*env)->CallBooleanMethod(env, request, (*env)->GetMethodID(env, http, "sendRequest", "()Z"));
    jobject answer = (*env)->CallObjectMethod(env, request, (*env)->GetMethodID(env, http, "getResponse", "()Ljava/lang/String;"));
    (*env)->CallVoidMethod(env, request, (*env)->GetMethodID(env, http, "cleanup", "()V"));
    return sent && answer != NULL;
}
