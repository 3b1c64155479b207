/*
 * Gson model of an action offered by a hypermedia response: where and how to send it, the fields
 * to fill in, and a code and message.
 */
package com.welravel.rangoauthentication.response;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public final class HalAction {

  @SerializedName("name")
  public String name;

  @SerializedName("href")
  public String href;

  /**
   * Mapped by annotation because class is a Java keyword and cannot be a field name.
   */
  @SerializedName("class")
  public List<String> classes;

  @SerializedName("method")
  public String method;

  @SerializedName("type")
  public String type;

  @SerializedName("fields")
  public List<HalField> fields;

  @SerializedName("code")
  public String code;

  @SerializedName("message")
  public String message;
}
