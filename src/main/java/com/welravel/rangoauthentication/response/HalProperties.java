/*
 * Gson model of an entity's properties, combining link, captcha, event, error and token data; Gson
 * leaves a field null when its key is absent from the JSON.
 */
package com.welravel.rangoauthentication.response;

import com.google.gson.annotations.SerializedName;

public final class HalProperties {

  @SerializedName("href")
  public String href;

  @SerializedName("captchaId")
  public String captchaId;

  @SerializedName("target")
  public String target;

  @SerializedName("type")
  public String type;

  @SerializedName("eventType")
  public String eventType;

  @SerializedName("data")
  public ErrorResponse data;

  @SerializedName("errors")
  public ValidationErrors errors;

  /**
   * Maps the snake_case access_token key onto a camelCase field.
   */
  @SerializedName("access_token")
  public String accessToken;
}
