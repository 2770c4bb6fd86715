/*
 * Stand-in for libpharos, the network probe's native engine (not rebuilt): it keeps the properties
 * Pharos sets, follows the network changes it is told of (each one reported to the
 * NetworkChangedCallback as {"network":...}), and answers each harbor probe through the
 * HarborCallback it was given with the engine's view of the device and the probe's parameters.
 * netlag(key) measures, on its own thread, a TCP connect's round trip to the address that the
 * property named by the key holds ("host:port") and reports {"key","address","lag"} (milliseconds),
 * or "error", or "cancelled" once cancelNetlag stops it, through the NetLagCallback.
 */
#include <jni.h>
#include <errno.h>
#include <fcntl.h>
#include <netdb.h>
#include <poll.h>
#include <pthread.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <time.h>
#include <unistd.h>
#include <sys/socket.h>

#define MAX_PROPERTIES 32
#define VERSION "pharos-standin 1.0"
#define NETLAG_TIMEOUT_MS 5000

static char *keys[MAX_PROPERTIES], *values[MAX_PROPERTIES];
static int count;
static jobject harborCallback, networkChangedCallback, netlagCallback;
static volatile int cancels; /* cancelNetlag calls so far; a netlag started before the last one stops */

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

/* Calls callback.onResult(text). */
static void report(JNIEnv *env, jobject callback, const char *text) {
    jclass type = (*env)->GetObjectClass(env, callback);
    jmethodID onResult = (*env)->GetMethodID(env, type, "onResult", "(Ljava/lang/String;)V");
    (*env)->CallVoidMethod(env, callback, onResult, (*env)->NewStringUTF(env, text));
}

static void keep(JNIEnv *env, jobject *slot, jobject callback) {
    if (*slot != NULL) {
        (*env)->DeleteGlobalRef(env, *slot);
    }
    *slot = callback == NULL ? NULL : (*env)->NewGlobalRef(env, callback);
}

JNIEXPORT jstring JNICALL Java_com_netease_pharos_Pharos_getVersion(JNIEnv *env, jobject self) {
    return (*env)->NewStringUTF(env, VERSION);
}

JNIEXPORT void JNICALL Java_com_netease_pharos_Pharos_onNetWorkChanged(JNIEnv *env, jobject self, jstring network) {
    Java_com_netease_pharos_Pharos_setProperty(env, self, (*env)->NewStringUTF(env, "network"), network);
    if (networkChangedCallback != NULL) {
        const char *n = network == NULL ? "" : (*env)->GetStringUTFChars(env, network, NULL);
        char *result = malloc(2 * strlen(n) + 16), *out = result;
        out += strlen(strcpy(out, "{\"network\":"));
        strcpy(quote(out, n), "}");
        if (network != NULL) {
            (*env)->ReleaseStringUTFChars(env, network, n);
        }
        report(env, networkChangedCallback, result);
        free(result);
    }
}

JNIEXPORT void JNICALL Java_com_netease_pharos_Pharos_setHarborCallback(JNIEnv *env, jobject self, jobject callback) {
    keep(env, &harborCallback, callback);
}

JNIEXPORT void JNICALL Java_com_netease_pharos_Pharos_setNetWorkChangedCallback(JNIEnv *env, jobject self, jobject callback) {
    keep(env, &networkChangedCallback, callback);
}

JNIEXPORT void JNICALL Java_com_netease_pharos_Pharos_setNetlagCallback(JNIEnv *env, jobject self, jobject callback) {
    keep(env, &netlagCallback, callback);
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
    report(env, harborCallback, result);
    free(result);
}

/* ---- netlag ---- */

typedef struct {
    JavaVM *vm;
    jobject callback;
    int cancels;
    char key[128], address[256];
} netlag_job;

static double now_ms(void) {
    struct timespec t;
    clock_gettime(CLOCK_MONOTONIC, &t);
    return t.tv_sec * 1000.0 + t.tv_nsec / 1e6;
}

/* Connects to job->address ("host:port", "[v6]:port"): the round trip in ms, or -1 with why. */
static double connect_lag(netlag_job *job, const char **why) {
    char host[256];
    strcpy(host, job->address);
    char *colon = strrchr(host, ':');
    if (colon == NULL) {
        *why = "no port";
        return -1;
    }
    *colon = '\0';
    char *name = host;
    if (*name == '[' && colon[-1] == ']') {
        name++;
        colon[-1] = '\0';
    }
    struct addrinfo hints = {.ai_socktype = SOCK_STREAM}, *found;
    if (getaddrinfo(name, colon + 1, &hints, &found) != 0) {
        *why = "unknown host";
        return -1;
    }
    int fd = socket(found->ai_family, SOCK_STREAM, 0);
    fcntl(fd, F_SETFL, O_NONBLOCK);
    double start = now_ms(), lag = -1;
    *why = NULL;
    if (connect(fd, found->ai_addr, found->ai_addrlen) == 0) {
        lag = now_ms() - start;
    } else if (errno != EINPROGRESS) {
        *why = strerror(errno);
    } else {
        /* Waits in short steps so that a cancel is seen. */
        struct pollfd p = {.fd = fd, .events = POLLOUT};
        while (*why == NULL && lag < 0) {
            if (cancels != job->cancels) {
                *why = "cancelled";
            } else if (now_ms() - start > NETLAG_TIMEOUT_MS) {
                *why = "timeout";
            } else if (poll(&p, 1, 10) > 0) {
                int error = 0;
                socklen_t size = sizeof error;
                getsockopt(fd, SOL_SOCKET, SO_ERROR, &error, &size);
                if (error == 0) {
                    lag = now_ms() - start;
                } else {
                    *why = strerror(error);
                }
            }
        }
    }
    close(fd);
    freeaddrinfo(found);
    return lag;
}

static void *netlag_run(void *arg) {
    netlag_job *job = arg;
    char result[1024], *out = result;
    const char *why = "no address";
    double lag = job->address[0] == '\0' ? -1 : connect_lag(job, &why);
    out += strlen(strcpy(out, "{\"key\":"));
    out = quote(out, job->key);
    out += strlen(strcpy(out, ",\"address\":"));
    out = quote(out, job->address);
    if (lag >= 0) {
        sprintf(out, ",\"lag\":%.3f}", lag);
    } else if (strcmp(why, "cancelled") == 0) {
        strcpy(out, ",\"cancelled\":true}");
    } else {
        strcpy(quote(out + strlen(strcpy(out, ",\"error\":")), why), "}");
    }
    JNIEnv *env;
    (*job->vm)->AttachCurrentThread(job->vm, (void **) &env, NULL);
    report(env, job->callback, result);
    (*env)->DeleteGlobalRef(env, job->callback);
    (*job->vm)->DetachCurrentThread(job->vm);
    free(job);
    return NULL;
}

/* Measures the lag to the address of the property named key, reported through the NetLagCallback. */
JNIEXPORT void JNICALL Java_com_netease_pharos_Pharos_netlag(JNIEnv *env, jobject self, jstring key) {
    if (netlagCallback == NULL || key == NULL) {
        return;
    }
    netlag_job *job = calloc(1, sizeof *job);
    (*env)->GetJavaVM(env, &job->vm);
    job->callback = (*env)->NewGlobalRef(env, netlagCallback);
    job->cancels = cancels;
    const char *k = (*env)->GetStringUTFChars(env, key, NULL);
    snprintf(job->key, sizeof job->key, "%s", k);
    (*env)->ReleaseStringUTFChars(env, key, k);
    for (int i = 0; i < count; i++) {
        if (strcmp(keys[i], job->key) == 0) {
            snprintf(job->address, sizeof job->address, "%s", values[i]);
        }
    }
    pthread_t thread;
    pthread_create(&thread, NULL, netlag_run, job);
    pthread_detach(thread);
}

/* Stops the netlags under way; each reports that it was cancelled. */
JNIEXPORT void JNICALL Java_com_netease_pharos_Pharos_cancelNetlag(JNIEnv *env, jobject self) {
    __sync_fetch_and_add(&cancels, 1);
}
