/*
 * Gson model of one error entry, mapping the code, message and target JSON keys onto public
 * fields.
 */
package com.welravel.rangoauthentication.response;

import com.google.gson.annotations.SerializedName;

public final class ErrorDetail {
  @SerializedName("code")
  public String code;

  @SerializedName("message")
  public String message;

  @SerializedName("target")
  public String target;
}
