/*
 * Holds an entitlements string array that Gson binds into a private field. No getter is shown, so
 * toString is the only reader here; it prints the array via Arrays.toString, which gives "null"
 * when the key is absent.
 */
package com.welravel.uma.app.configuration.model;

import com.welravel.uma.utils.GsonSerializable;
import com.google.gson.annotations.SerializedName;

import java.util.Arrays;

public class HacksConfiguration implements GsonSerializable {
  @SerializedName("entitlements")
  private String[] mEntitlements;

  @Override
  public String toString() {
    return "HacksConfiguration{" +
        "mEntitlements=" + Arrays.toString(mEntitlements) +
        '}';
  }
}
