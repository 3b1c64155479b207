/*
 * Turns a byte array into a string twice its length; an empty array gives an empty string.
 */
package com.welravel.bootstrap.addons;

/**
 * Encodes bytes as text, two lower-case hex digits per byte.
 */
public final class BytesEncoder {

    private static final char[] DIGITS = "0123456789abcdef".toCharArray();

    private BytesEncoder() {
    }

    public static String encode(byte[] bytes) {
        char[] chars = new char[bytes.length * 2];
        for (int i = 0; i < bytes.length; i++) {
            // Masking after the shift drops the sign bits. Example: byte 0xA5 (-91) shifts to -6
            // and masks to 10, giving 'a'; its low nibble gives '5', so the result is "a5".
            chars[i * 2] = DIGITS[(bytes[i] >> 4) & 0x0f];
            chars[i * 2 + 1] = DIGITS[bytes[i] & 0x0f];
        }
        return new String(chars);
    }
}
