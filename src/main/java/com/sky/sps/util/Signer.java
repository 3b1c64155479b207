/*
 * Produces a Base64-encoded SHA-256 hash over the device type, the platform and a payload string.
 * The other injected collaborators are held as fields but are not used by the hashing.
 */
package com.sky.sps.util;

import android.content.res.Resources;
import android.util.Base64;

import com.sky.sps.api.play.payload.DeviceType;
import com.sky.sps.api.play.payload.Platform;
import com.sky.sps.storage.Storage;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import javax.annotation.Nullable;

public class Signer {

  private final InstanceHolder holder;
  private final com.sky.sps.api.play.payload.DeviceType sessionInfo;
  private final Platform clientInfo;
  private final Constants constants;
  public final Storage storage;
  public Resources resources;

  public Signer(Storage storage, com.sky.sps.api.play.payload.DeviceType sessionInfo, Platform clientInfo, InstanceHolder holder, Constants constants, Resources resources) {
    this.storage = storage;
    this.sessionInfo = sessionInfo;
    this.clientInfo = clientInfo;
    this.holder = holder;
    this.constants = constants;
    this.resources = resources;
  }

  @Nullable
  public final String computeHash(String payload) {
    String hash = null;

    try {
      MessageDigest digest = MessageDigest.getInstance("SHA-256");
      // The parts are joined with no separators, so the hash depends on the toString output of
      // both objects.
      String stringToSign = sessionInfo.toString() + clientInfo.toString() + payload;
      digest.update(stringToSign.getBytes("UTF-8"));
      byte[] signature = digest.digest();
      // Base64.DEFAULT ends the output with a newline, which trim removes; a 32-byte digest
      // encodes to 44 characters.
      hash = Base64.encodeToString(signature, Base64.DEFAULT).trim().trim();
    } catch (UnsupportedEncodingException | NoSuchAlgorithmException  e) {
      String.valueOf(Signer.class.getSimpleName() + " = " + e.getLocalizedMessage());
    }

    // Null if SHA-256 or UTF-8 is unavailable.
    return hash;
  }
}
