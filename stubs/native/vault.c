/*
 * Stand-in for the app's native library "vault" (libvault.so), which is not available.
 * It implements the two natives of com.sky.vault.cipher.KeyManager: the per-install RSA key pair
 * is made on first use (java.security.KeyPairGenerator, 4096 bits: RsaEncryptor sizes each block
 * at 512 bytes) and kept in the app's own SharedPreferences "vault_keys"; the public key is
 * returned as Base64 of its X.509 form (RsaEncryptor), the private key as Base64 of its PKCS#8
 * form (RsaDecryptor). Built by tools/native.sh.
 */
#include <jni.h>
#include <stdarg.h>

static jobject call(JNIEnv *env, jobject obj, const char *name, const char *sig, ...) {
    va_list args;
    va_start(args, sig);
    jmethodID m = (*env)->GetMethodID(env, (*env)->GetObjectClass(env, obj), name, sig);
    jobject result = (*env)->CallObjectMethodV(env, obj, m, args);
    va_end(args);
    return result;
}

static jstring pref(JNIEnv *env, jobject prefs, const char *key) {
    return (jstring) call(env, prefs, "getString",
            "(Ljava/lang/String;Ljava/lang/String;)Ljava/lang/String;",
            (*env)->NewStringUTF(env, key), NULL);
}

static jstring base64(JNIEnv *env, jobject key) {
    jclass k = (*env)->FindClass(env, "java/security/Key");
    jobject bytes = (*env)->CallObjectMethod(env, key,
            (*env)->GetMethodID(env, k, "getEncoded", "()[B"));
    jclass b = (*env)->FindClass(env, "android/util/Base64");
    return (jstring) (*env)->CallStaticObjectMethod(env, b,
            (*env)->GetStaticMethodID(env, b, "encodeToString", "([BI)Ljava/lang/String;"),
            bytes, 2 /* NO_WRAP */);
}

/* Makes and stores the key pair unless the preferences hold one already. */
static void ensure_keys(JNIEnv *env, jobject prefs) {
    jstring existing = pref(env, prefs, "public");
    if (existing != NULL || (*env)->ExceptionCheck(env)) {
        return;
    }
    jclass g = (*env)->FindClass(env, "java/security/KeyPairGenerator");
    jobject gen = (*env)->CallStaticObjectMethod(env, g,
            (*env)->GetStaticMethodID(env, g, "getInstance",
                    "(Ljava/lang/String;)Ljava/security/KeyPairGenerator;"),
            (*env)->NewStringUTF(env, "RSA"));
    if ((*env)->ExceptionCheck(env)) {
        return;
    }
    (*env)->CallVoidMethod(env, gen, (*env)->GetMethodID(env, g, "initialize", "(I)V"), 4096);
    jobject pair = (*env)->CallObjectMethod(env, gen,
            (*env)->GetMethodID(env, g, "generateKeyPair", "()Ljava/security/KeyPair;"));
    if ((*env)->ExceptionCheck(env)) {
        return;
    }
    jclass p = (*env)->GetObjectClass(env, pair);
    jstring pub = base64(env, (*env)->CallObjectMethod(env, pair,
            (*env)->GetMethodID(env, p, "getPublic", "()Ljava/security/PublicKey;")));
    jstring priv = base64(env, (*env)->CallObjectMethod(env, pair,
            (*env)->GetMethodID(env, p, "getPrivate", "()Ljava/security/PrivateKey;")));

    jobject editor = call(env, prefs, "edit", "()Landroid/content/SharedPreferences$Editor;");
    const char *put = "(Ljava/lang/String;Ljava/lang/String;)Landroid/content/SharedPreferences$Editor;";
    call(env, editor, "putString", put, (*env)->NewStringUTF(env, "public"), pub);
    call(env, editor, "putString", put, (*env)->NewStringUTF(env, "private"), priv);
    jclass e = (*env)->GetObjectClass(env, editor);
    (*env)->CallBooleanMethod(env, editor, (*env)->GetMethodID(env, e, "commit", "()Z"));
}

static jstring key_from_storage(JNIEnv *env, jclass cls, jobject context, const char *key) {
    jobject prefs = call(env, context, "getSharedPreferences",
            "(Ljava/lang/String;I)Landroid/content/SharedPreferences;",
            (*env)->NewStringUTF(env, "vault_keys"), 0 /* MODE_PRIVATE */);
    if ((*env)->ExceptionCheck(env)) {
        return NULL;
    }
    /* One pair per install, even when two threads ask at once. */
    (*env)->MonitorEnter(env, cls);
    ensure_keys(env, prefs);
    (*env)->MonitorExit(env, cls);
    if ((*env)->ExceptionCheck(env)) {
        return NULL;
    }
    return pref(env, prefs, key);
}

JNIEXPORT jstring JNICALL
Java_com_sky_vault_cipher_KeyManager_getPublicKeyFromStorage(JNIEnv *env, jclass cls, jobject context) {
    return key_from_storage(env, cls, context, "public");
}

JNIEXPORT jstring JNICALL
Java_com_sky_vault_cipher_KeyManager_getPrivateKeyFromStorage(JNIEnv *env, jclass cls, jobject context) {
    return key_from_storage(env, cls, context, "private");
}
