/*
 * Stand-in for the app's native library "hmac" (libhmac.so), which is not available.
 * It implements com.sky.sps.security.HMAC.calculate: HmacSHA256 (javax.crypto.Mac) over the
 * UTF-8 bytes of the string, keyed with the UTF-8 bytes of a secret that a setting supplies:
 *   production: system property "sps.hmac.secret", else environment variable SPS_HMAC_SECRET;
 *   stage:      system property "sps.hmac.secret.stage", else environment variable SPS_HMAC_SECRET_STAGE.
 * With no secret set it throws IllegalStateException. Built by tools/native.sh.
 */
#include <jni.h>

static jstring secret(JNIEnv *env, jboolean useStage) {
    jclass sys = (*env)->FindClass(env, "java/lang/System");
    jstring value = (jstring) (*env)->CallStaticObjectMethod(env, sys,
            (*env)->GetStaticMethodID(env, sys, "getProperty", "(Ljava/lang/String;)Ljava/lang/String;"),
            (*env)->NewStringUTF(env, useStage ? "sps.hmac.secret.stage" : "sps.hmac.secret"));
    if (value == NULL && !(*env)->ExceptionCheck(env)) {
        value = (jstring) (*env)->CallStaticObjectMethod(env, sys,
                (*env)->GetStaticMethodID(env, sys, "getenv", "(Ljava/lang/String;)Ljava/lang/String;"),
                (*env)->NewStringUTF(env, useStage ? "SPS_HMAC_SECRET_STAGE" : "SPS_HMAC_SECRET"));
    }
    return value;
}

static jbyteArray utf8(JNIEnv *env, jstring s) {
    jclass c = (*env)->FindClass(env, "java/lang/String");
    return (jbyteArray) (*env)->CallObjectMethod(env, s,
            (*env)->GetMethodID(env, c, "getBytes", "(Ljava/lang/String;)[B"),
            (*env)->NewStringUTF(env, "UTF-8"));
}

JNIEXPORT jbyteArray JNICALL
Java_com_sky_sps_security_HMAC_calculate(JNIEnv *env, jclass cls, jstring string, jboolean useStage) {
    jstring key = secret(env, useStage);
    if ((*env)->ExceptionCheck(env)) {
        return NULL;
    }
    if (key == NULL) {
        (*env)->ThrowNew(env, (*env)->FindClass(env, "java/lang/IllegalStateException"),
                useStage ? "sps.hmac.secret.stage / SPS_HMAC_SECRET_STAGE is not set"
                         : "sps.hmac.secret / SPS_HMAC_SECRET is not set");
        return NULL;
    }
    jstring algorithm = (*env)->NewStringUTF(env, "HmacSHA256");
    jclass spec = (*env)->FindClass(env, "javax/crypto/spec/SecretKeySpec");
    jobject keySpec = (*env)->NewObject(env, spec,
            (*env)->GetMethodID(env, spec, "<init>", "([BLjava/lang/String;)V"), utf8(env, key), algorithm);
    jclass mac = (*env)->FindClass(env, "javax/crypto/Mac");
    jobject m = (*env)->CallStaticObjectMethod(env, mac,
            (*env)->GetStaticMethodID(env, mac, "getInstance", "(Ljava/lang/String;)Ljavax/crypto/Mac;"), algorithm);
    if ((*env)->ExceptionCheck(env)) {
        return NULL;
    }
    (*env)->CallVoidMethod(env, m, (*env)->GetMethodID(env, mac, "init", "(Ljava/security/Key;)V"), keySpec);
    if ((*env)->ExceptionCheck(env)) {
        return NULL;
    }
    return (jbyteArray) (*env)->CallObjectMethod(env, m,
            (*env)->GetMethodID(env, mac, "doFinal", "([B)[B"), utf8(env, string));
}
