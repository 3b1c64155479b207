/*
 * Computes the MD5 digest of a string's UTF-8 bytes as a lowercase hex string, returning null when
 * MD5 is unavailable.
 */
package com.sky.sps.util;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class HashUtils {
  public static String md5(String string) {
    String md5 = null;
    MessageDigest digest = null;

    try {
      digest = MessageDigest.getInstance("MD5");
    } catch (NoSuchAlgorithmException e) {
      AsyncLogger.LOGGER.log(e.getMessage());
    }

    if (digest != null) {
      try {
        digest.update(string.getBytes("UTF-8"));
      } catch (UnsupportedEncodingException e) {
        AsyncLogger.LOGGER.log(e.getMessage());
      }

      byte[] messageDigest = digest.digest();
      StringBuilder hexString = new StringBuilder();

      for (byte digestEntry : messageDigest) {
        // Setting bit 8 forces three hex digits, so the substring keeps leading zeros. Byte 0x05
        // gives 0x105, then "105", then "05"; byte -1 gives 0x1ff, then "ff". The result is 32
        // characters long.
        int pos = 0x100 | (0x0ff & digestEntry);
        hexString.append(Integer.toHexString(pos).substring(1, 3));
      }

      md5 = hexString.toString();
    }

    return md5;
  }
}
