/*
 * Stand-in for libpharos, the network probe's native engine (not rebuilt): it keeps the properties
 * Pharos sets, follows the network changes it is told of, and answers each harbor probe through the
 * HarborCallback it was given with the engine's view of the device and the probe's parameters.
 */
#include <jni.h>
#include <stdlib.h>
#include <string.h>

#define MAX_PROPERTIES 32

static char *keys[MAX_PROPERTIES], *values[MAX_PROPERTIES];
static int count;
static jobject harborCallback;

static void put(const char *key, const char *value) {
    int i = 0;
    while (i < count && strcmp(keys[i], key) != 0) {
        i++;
    }
    if (i == MAX_PROPERTIES) {
        return;
    }
    if (i == count) {
        keys[count++] = strdup(key);
    } else {
        free(values[i]);
    }
    values[i] = strdup(value);
}

/* Appends the text as a JSON string. */
static char *quote(char *out, const char *text) {
    *out++ = '"';
    for (; *text; text++) {
        if (*text == '"' || *text == '\\') {
            *out++ = '\\';
        }
        *out++ = *text;
    }
    *out++ = '"';
    return out;
}

JNIEXPORT void JNICALL Java_com_netease_pharos_Pharos_nativeInit(JNIEnv *env, jobject self) {
    for (int i = 0; i < count; i++) {
        free(keys[i]);
        free(values[i]);
    }
    count = 0;
}

JNIEXPORT void JNICALL Java_com_netease_pharos_Pharos_setProperty(JNIEnv *env, jobject self, jstring key, jstring value) {
    if (key == NULL) {
        return;
    }
    const char *k = (*env)->GetStringUTFChars(env, key, NULL);
    const char *v = value == NULL ? "" : (*env)->GetStringUTFChars(env, value, NULL);
    put(k, v);
    (*env)->ReleaseStringUTFChars(env, key, k);
    if (value != NULL) {
        (*env)->ReleaseStringUTFChars(env, value, v);
    }
}

JNIEXPORT void JNICALL Java_com_netease_pharos_Pharos_onNetWorkChanged(JNIEnv *env, jobject self, jstring network) {
    Java_com_netease_pharos_Pharos_setProperty(env, self, (*env)->NewStringUTF(env, "network"), network);
}

JNIEXPORT void JNICALL Java_com_netease_pharos_Pharos_setHarborCallback(JNIEnv *env, jobject self, jobject callback) {
    if (harborCallback != NULL) {
        (*env)->DeleteGlobalRef(env, harborCallback);
    }
    harborCallback = callback == NULL ? NULL : (*env)->NewGlobalRef(env, callback);
}

/* Answers {"params":<the probe's JSON>,"properties":{...}} through the callback. */
JNIEXPORT void JNICALL Java_com_netease_pharos_Pharos_harbor(JNIEnv *env, jobject self, jstring params) {
    if (harborCallback == NULL) {
        return;
    }
    const char *p = params == NULL ? "null" : (*env)->GetStringUTFChars(env, params, NULL);
    size_t size = strlen(p) + 64;
    for (int i = 0; i < count; i++) {
        size += 2 * (strlen(keys[i]) + strlen(values[i])) + 8;
    }
    char *result = malloc(size), *out = result;
    out += strlen(strcpy(out, "{\"params\":"));
    out += strlen(strcpy(out, p));
    out += strlen(strcpy(out, ",\"properties\":{"));
    for (int i = 0; i < count; i++) {
        if (i > 0) {
            *out++ = ',';
        }
        out = quote(out, keys[i]);
        *out++ = ':';
        out = quote(out, values[i]);
    }
    strcpy(out, "}}");
    if (params != NULL) {
        (*env)->ReleaseStringUTFChars(env, params, p);
    }
    jclass type = (*env)->GetObjectClass(env, harborCallback);
    jmethodID onResult = (*env)->GetMethodID(env, type, "onResult", "(Ljava/lang/String;)V");
    (*env)->CallVoidMethod(env, harborCallback, onResult, (*env)->NewStringUTF(env, result));
    free(result);
}
