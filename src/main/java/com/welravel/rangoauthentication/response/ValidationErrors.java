/*
 * Gson model that splits validation errors into per-field and per-category lists of ErrorDetail.
 */
package com.welravel.rangoauthentication.response;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public final class ValidationErrors {
  @SerializedName("fieldErrors")
  public List<ErrorDetail> fieldErrors;

  @SerializedName("categoryErrors")
  public List<ErrorDetail> categoryErrors;
}
