/*
 * Gson model of an image advert: image URL, clickable flag, and a string-to-string map read from
 * content_click.
 */
package com.welravel.everywhereadvert.datasource.network.model;

import com.google.gson.annotations.SerializedName;

import java.util.Map;

public final class ImageAdvert
{

    @SerializedName("click")
    public boolean clickable;

    @SerializedName("img")
    public String imageUrl;

    @SerializedName("content_click")
    public Map<String, String> contentClickUrls;
}
