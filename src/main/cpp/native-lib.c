#include <jni.h>

/* The backend base URLs, each ending in '/'; the build passes them in (pom.xml: ads.url, app.url). */
#ifndef ADS_URL
#define ADS_URL "http://127.0.0.1:18080/"
#endif
#ifndef APP_URL
#define APP_URL "http://127.0.0.1:18080/"
#endif

JNIEXPORT jstring JNICALL
Java_com_jalnovo_whatsappstatus_utils_Constants_baseAdsUrl(JNIEnv *env, jclass clazz) {
    return (*env)->NewStringUTF(env, ADS_URL);
}

JNIEXPORT jstring JNICALL
Java_com_jalnovo_whatsappstatus_utils_Constants_baseAppUrl(JNIEnv *env, jclass clazz) {
    return (*env)->NewStringUTF(env, APP_URL);
}
