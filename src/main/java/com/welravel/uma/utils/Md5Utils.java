/*
 * Hashes the concatenation of two strings with MD5 and returns the digest as lowercase hex.
 */
package com.welravel.uma.utils;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class Md5Utils {

    public static String md5Concat(final String prefix, final String suffix) {
        // A null part is concatenated as the text "null", so only two empty parts skip hashing.
        return md5(prefix + suffix);
    }

    private static String md5(final String s) {
        String hex = "";
        if (!Strings.isNullOrEmpty(s)) {
            try {
                // Create MD5 Hash
                final MessageDigest digest = java.security.MessageDigest.getInstance("MD5");
                // Bytes come from the platform default charset, so non-ASCII input hashes by that
                // encoding.
                digest.update(s.getBytes(Charset.defaultCharset()));
                final byte messageDigest[] = digest.digest();

                // Create Hex String
                final StringBuilder hexString = new StringBuilder();
                for (byte aMessageDigest : messageDigest) {
                    // Masking makes the byte unsigned: byte -1 gives "ff" and byte 10 gives "a",
                    // padded below to "0a", so a hash always has 32 characters.
                    String hexDigit = Integer.toHexString(0xFF & aMessageDigest);
                    while (hexDigit.length() < 2) {
                        hexDigit = "0" + hexDigit;
                    }
                    hexString.append(hexDigit);
                }
                hex = hexString.toString();
            } catch (NoSuchAlgorithmException e) {
                e.getMessage();
            }
        }
        return hex;
    }

}
