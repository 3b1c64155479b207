/*
 * Turns any string key into a file path inside the app's files directory by appending the key's
 * MD5 digest as lowercase hex. The same key always gives the same path, so one writer and one
 * reader can meet at that file.
 */
package com.welravel.uma.app.images.cache;

import android.content.Context;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import javax.annotation.Nonnull;

/**
 * Creates Md5 hashed keys in the files dir.
 */
public final class CacheKey {

    private final String directory;

    public CacheKey(@Nonnull final Context context) {
        this(context.getFilesDir() + "/");
    }

    private CacheKey(@Nonnull final String directory) {
        this.directory = directory;
    }

    public final String pathFor(@Nonnull final String key) {
        return directory + md5Hex(key);
    }

    private static String md5Hex(@Nonnull final String value) {
        try {
            final MessageDigest md5Digest = MessageDigest.getInstance("MD5");
            final byte[] digest = md5Digest.digest(value.getBytes("UTF-8"));
            final StringBuilder hex = new StringBuilder();
            for (byte element : digest) {
                // OR-ing with 0x100 forces three hex digits and the substring keeps the last two,
                // so byte 0x0a gives "10a" and then "0a"; the name is always 32 characters.
                hex.append(Integer.toHexString(0x100 | (element & 0xff)).substring(1, 3));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e.getMessage(), e);
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e.getMessage(), e);
        }
    }
}
