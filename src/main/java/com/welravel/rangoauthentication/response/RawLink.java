/*
 * Gson fills the four fields from the JSON keys named in the annotations. Any field may be null
 * when its key is absent.
 */
package com.welravel.rangoauthentication.response;

import com.google.gson.annotations.SerializedName;

/**
 * One link of an entity; type tells what the href points at (for example a captcha image).
 */
public final class RawLink {

  @SerializedName("rel")
  public String rel;

  @SerializedName("href")
  public String href;

  @SerializedName("title")
  public String title;

  @SerializedName("type")
  public String type;
}
