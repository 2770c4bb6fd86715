/*
 * Stand-in for libScreenShot, the recorder's native plugin between the game's renderer and
 * com.netease.CTT1.ScreenShot (not rebuilt). The game (host.ScreenShotPlugin plays its C# calls)
 * hands in each rendered RGBA frame (back buffer) and each chunk of game voice; ScreenShot.swapBuffer
 * publishes the back frame (front buffer), getData copies the front frame out, destroyData frees
 * both, getVoiceData copies out the last voice chunk. PushVKImage keeps the Vulkan image the game's
 * renderer is to copy its frames into (which a JVM has no renderer to do).
 */
#include <jni.h>
#include <pthread.h>
#include <stdlib.h>
#include <string.h>

typedef struct {
    unsigned char *data;
    jsize size;
} block;

static block back, front, voice;
static jlong vk_image;
static pthread_mutex_t lock = PTHREAD_MUTEX_INITIALIZER;

static void drop(block *b) {
    free(b->data);
    b->data = NULL;
    b->size = 0;
}

/* Replaces the block with a copy of the array. */
static void keep(JNIEnv *env, block *b, jbyteArray from) {
    jsize size = (*env)->GetArrayLength(env, from);
    pthread_mutex_lock(&lock);
    drop(b);
    b->data = malloc(size);
    if (b->data != NULL) {
        b->size = size;
        (*env)->GetByteArrayRegion(env, from, 0, size, (jbyte *) b->data);
    }
    pthread_mutex_unlock(&lock);
}

/* Copies the block into a direct buffer, as much as fits. */
static void copy_out(JNIEnv *env, block *b, jobject to) {
    unsigned char *out = (*env)->GetDirectBufferAddress(env, to);
    jlong room = (*env)->GetDirectBufferCapacity(env, to);
    pthread_mutex_lock(&lock);
    if (out != NULL && b->data != NULL) {
        memcpy(out, b->data, room < b->size ? room : b->size);
    }
    pthread_mutex_unlock(&lock);
}

JNIEXPORT void JNICALL Java_com_netease_CTT1_ScreenShot_InitNDK(JNIEnv *env, jobject self) {
    pthread_mutex_lock(&lock);
    drop(&back);
    drop(&front);
    drop(&voice);
    vk_image = 0;
    pthread_mutex_unlock(&lock);
}

JNIEXPORT void JNICALL Java_com_netease_CTT1_ScreenShot_PushVKImage(JNIEnv *env, jobject self, jlong image) {
    vk_image = image;
}

JNIEXPORT void JNICALL Java_com_netease_CTT1_ScreenShot_swapBuffer(JNIEnv *env, jobject self) {
    pthread_mutex_lock(&lock);
    if (back.data != NULL) {
        block t = front;
        front = back;
        back = t;
    }
    pthread_mutex_unlock(&lock);
}

JNIEXPORT void JNICALL Java_com_netease_CTT1_ScreenShot_getData(JNIEnv *env, jobject self, jobject data) {
    copy_out(env, &front, data);
}

JNIEXPORT void JNICALL Java_com_netease_CTT1_ScreenShot_destroyData(JNIEnv *env, jobject self) {
    pthread_mutex_lock(&lock);
    drop(&back);
    drop(&front);
    pthread_mutex_unlock(&lock);
}

JNIEXPORT void JNICALL Java_com_netease_CTT1_ScreenShot_getVoiceData(JNIEnv *env, jobject self, jobject data) {
    copy_out(env, &voice, data);
}

/* The plugin's entry points for the game. */
JNIEXPORT void JNICALL Java_host_ScreenShotPlugin_pushFrame(JNIEnv *env, jclass cls, jbyteArray rgba) {
    keep(env, &back, rgba);
}

JNIEXPORT void JNICALL Java_host_ScreenShotPlugin_pushVoice(JNIEnv *env, jclass cls, jbyteArray pcm) {
    keep(env, &voice, pcm);
}

JNIEXPORT jlong JNICALL Java_host_ScreenShotPlugin_vkImage(JNIEnv *env, jclass cls) {
    return vk_image;
}
