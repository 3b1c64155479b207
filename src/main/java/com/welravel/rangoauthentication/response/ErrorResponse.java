/*
 * Gson wrapper whose single error key holds an ErrorDetail.
 */
package com.welravel.rangoauthentication.response;

import com.google.gson.annotations.SerializedName;

public final class ErrorResponse {

  @SerializedName("error")
  public ErrorDetail error;
}
