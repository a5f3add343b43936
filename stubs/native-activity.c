/*
 * Stand-in for the native engine (libnative-activity), which is not part of this project.
 * It only reports on stderr what the engine is told; stdout would corrupt surefire's channel.
 */
#include <jni.h>
#include <stdio.h>

#define R(name) JNIEXPORT void JNICALL Java_com_sysaria_android_Triniti2DViewerRenderer_##name

static int frames;

R(T2DViewerInit)(JNIEnv *env, jclass c) { fprintf(stderr, "T2DViewerInit\n"); }
R(T2DViewerDone)(JNIEnv *env, jclass c) { fprintf(stderr, "T2DViewerDone\n"); }
R(T2DViewerResume)(JNIEnv *env, jclass c) { fprintf(stderr, "T2DViewerResume\n"); }
R(T2DViewerPause)(JNIEnv *env, jclass c) { fprintf(stderr, "T2DViewerPause\n"); }

R(T2DViewerRender)(JNIEnv *env, jclass c) {
    if (frames++ == 0)
        fprintf(stderr, "T2DViewerRender (first frame)\n");
}

R(T2DViewerSetPath)(JNIEnv *env, jclass c, jstring apkPath, jstring filesPath) {
    const char *apk = (*env)->GetStringUTFChars(env, apkPath, NULL);
    const char *files = (*env)->GetStringUTFChars(env, filesPath, NULL);
    fprintf(stderr, "T2DViewerSetPath %s %s\n", apk, files);
    (*env)->ReleaseStringUTFChars(env, apkPath, apk);
    (*env)->ReleaseStringUTFChars(env, filesPath, files);
}

R(T2DMViewerResize)(JNIEnv *env, jclass c, jint w, jint h) {
    fprintf(stderr, "T2DMViewerResize %d %d\n", w, h);
}

R(T2DViewerTouch)(JNIEnv *env, jclass c, jint state, jint id, jint x, jint y) {
    fprintf(stderr, "T2DViewerTouch %d %d %d %d\n", state, id, x, y);
}

JNIEXPORT void JNICALL Java_com_sysaria_android_Triniti2DAccelermeter_onSensorChanged(
        JNIEnv *env, jclass c, jfloat x, jfloat y, jfloat z, jlong timestamp) {
    fprintf(stderr, "onSensorChanged %f %f %f %lld\n", x, y, z, (long long) timestamp);
}
