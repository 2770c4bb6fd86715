/*
 * Stand-in for libvideobuffer, the native frame buffer of the NewPlayer background mode (not
 * rebuilt). NewVideoRender hands in each frame read back from the video layer (back buffer);
 * NewCCWrapperBackGround.swapBuffer publishes it (front buffer), and Unity reads the front frame
 * through getDataWidth, getDataHeight and getData; destroyData frees both.
 */
#include <jni.h>
#include <pthread.h>
#include <stdlib.h>
#include <string.h>

typedef struct {
    unsigned char *data;
    jlong size;
    jint width, height;
} frame;

static frame back, front;
static pthread_mutex_t lock = PTHREAD_MUTEX_INITIALIZER;

static void drop(frame *f) {
    free(f->data);
    memset(f, 0, sizeof(*f));
}

JNIEXPORT void JNICALL Java_com_netease_NewPlayer_NewVideoRender_setData(JNIEnv *env, jclass cls, jobject data, jint width, jint height) {
    jlong size = (jlong) width * height * 4;
    unsigned char *pixels = (*env)->GetDirectBufferAddress(env, data);
    if (pixels == NULL || size <= 0 || (*env)->GetDirectBufferCapacity(env, data) < size) {
        return;
    }
    pthread_mutex_lock(&lock);
    if (back.size != size) {
        drop(&back);
        back.data = malloc(size);
        back.size = back.data == NULL ? 0 : size;
    }
    if (back.data != NULL) {
        memcpy(back.data, pixels, size);
        back.width = width;
        back.height = height;
    }
    pthread_mutex_unlock(&lock);
}

JNIEXPORT void JNICALL Java_com_netease_NewPlayer_NewCCWrapperBackGround_swapBuffer(JNIEnv *env, jobject self) {
    pthread_mutex_lock(&lock);
    if (back.data != NULL) {
        frame t = front;
        front = back;
        back = t;
    }
    pthread_mutex_unlock(&lock);
}

JNIEXPORT jint JNICALL Java_com_netease_NewPlayer_NewCCWrapperBackGround_getDataWidth(JNIEnv *env, jobject self) {
    return front.width;
}

JNIEXPORT jint JNICALL Java_com_netease_NewPlayer_NewCCWrapperBackGround_getDataHeight(JNIEnv *env, jobject self) {
    return front.height;
}

/* Copies the front frame (RGBA, width * height * 4 bytes) into Unity's direct buffer. */
JNIEXPORT void JNICALL Java_com_netease_NewPlayer_NewCCWrapperBackGround_getData(JNIEnv *env, jobject self, jobject data) {
    unsigned char *out = (*env)->GetDirectBufferAddress(env, data);
    jlong room = (*env)->GetDirectBufferCapacity(env, data);
    pthread_mutex_lock(&lock);
    if (out != NULL && front.data != NULL) {
        memcpy(out, front.data, room < front.size ? room : front.size);
    }
    pthread_mutex_unlock(&lock);
}

JNIEXPORT void JNICALL Java_com_netease_NewPlayer_NewCCWrapperBackGround_destroyData(JNIEnv *env, jobject self) {
    pthread_mutex_lock(&lock);
    drop(&back);
    drop(&front);
    pthread_mutex_unlock(&lock);
}
