/*
 * Gson model of a hypermedia entity that nests itself through entities, so one response parses
 * into a tree of any depth, with links, actions and properties at each level.
 */
package com.welravel.rangoauthentication.response;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class HalEntity {

  @SerializedName("class")
  public List<String> classes;

  @SerializedName("href")
  public String href;

  @SerializedName("rel")
  public String rel;

  @SerializedName("title")
  public String title;

  @SerializedName("properties")
  public HalProperties properties;

  @SerializedName("entities")
  public List<HalEntity> entities;

  @SerializedName("links")
  public List<RawLink> links;

  @SerializedName("actions")
  public List<HalAction> actions;
}
