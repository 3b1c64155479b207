/*
 * Loads the native "vault" library when the class is initialised and exposes native lookups that
 * return the public and private key strings for an Android context. The private key is read
 * through the instance method, which logs the call first.
 */
package com.sky.vault.cipher;

import android.content.Context;

import com.sky.vault.VaultLog;

import java.util.Locale;

/**
 *  Manages the public/private key retrieval
 */
public class KeyManager {
    static {
        try {
            System.loadLibrary("vault");
        } catch (UnsatisfiedLinkError e) {
            // on Dalvik or ART the native library is required, so rethrow
            String vmName = System.getProperty("java.vm.name");
            // Outside Dalvik or ART, such as a plain JVM, a missing library is tolerated here, and
            // the native methods throw only when they are called.
            if("Dalvik".equalsIgnoreCase(vmName) || vmName.toUpperCase(Locale.getDefault()).startsWith("ART")) {
                throw e;
            }
        }
    }

    Context context;

    KeyManager(Context context) {
        this.context = context;
    }

    static native String getPublicKeyFromStorage(Context context);

    private static native String getPrivateKeyFromStorage(Context context);

    public final String getPrivateKey() {
        VaultLog.logCall();
        return getPrivateKeyFromStorage(context);
    }
}
