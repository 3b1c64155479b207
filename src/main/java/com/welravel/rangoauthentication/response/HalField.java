/*
 * Gson model of one input field of an action, with its title, name, type and preset value.
 */
package com.welravel.rangoauthentication.response;

import com.google.gson.annotations.SerializedName;

public final class HalField {

  @SerializedName("title")
  public String title;

  @SerializedName("name")
  public String name;

  @SerializedName("value")
  public String value;

  @SerializedName("type")
  public String type;
}
