/*
 * Keeps two random byte arrays as Base64 strings in a private SharedPreferences file, under the
 * keys "salt" and "iv". getKey and getSalt each generate fresh values of 128 and 16 bytes and
 * overwrite what is stored; getIv and getMac read back the last stored salt and IV respectively. A
 * reader therefore gets only the values from the most recent generation call.
 */
package com.sky.vault.crypto;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.sky.sps.storage.key.KeyProvider;

import java.security.SecureRandom;
import java.util.Random;

public final class PrefsSaltIvStore implements KeyProvider {

    private final Random random = new SecureRandom();
    private final SharedPreferences prefs;
    /**
     * Each salt is 128 random bytes; each IV is 16 bytes, the AES block size that CBC requires.
     */
    private final int saltLength = 128;
    private final int ivLength = 16;

    public PrefsSaltIvStore(Context context, String name) {
        this.prefs = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    @Override
    public final byte[] getKey() {
        byte[] salt = new byte[saltLength];
        random.nextBytes(salt);
        putBytes("salt", salt);
        return salt;
    }

    @Override
    public final byte[] getIv() {
        return getBytes("salt");
    }

    @Override
    public final byte[] getSalt() {
        byte[] iv = new byte[ivLength];
        random.nextBytes(iv);
        putBytes("iv", iv);
        return iv;
    }

    @Override
    public final byte[] getMac() {
        return getBytes("iv");
    }

    private void putBytes(String key, byte[] bytes) {
        String string = Base64.encodeToString(bytes, Base64.DEFAULT);
        // apply() writes to disk asynchronously, but the in-memory preferences hold the value at
        // once, so a getBytes call right after in this process sees it.
        prefs.edit().putString(key, string).apply();
    }

    private byte[] getBytes(String key) {
        String string = prefs.getString(key, null);
        return Base64.decode(string, Base64.DEFAULT);
    }
}
