/*
 * Gson model of a video advert: duration, skip flag and offset, landscape and portrait image URLs,
 * view and impression URLs, a type string, and string-to-string maps of video URLs, click URLs and
 * tracking events.
 */
package com.welravel.everywhereadvert.datasource.network.model;

import com.google.gson.annotations.SerializedName;

import java.util.Map;

public final class VideoAdvert
{
    /**
     * Gson leaves any key missing from the JSON at its Java default, so absent numbers read as 0
     * and absent flags as false.
     */
    @SerializedName("duration")
    public int duration;

    @SerializedName("click")
    public boolean clickable;

    @SerializedName("skip")
    public boolean skippable;

    @SerializedName("skipoffset")
    public int skipOffset;

    @SerializedName("img_landscape")
    public String landscapeImageUrl;

    @SerializedName("img_portrait")
    public String portraitImageUrl;

    @SerializedName("view")
    public String viewUrl;

    @SerializedName("video_url")
    public Map<String, String> videoUrls;

    @SerializedName("type")
    public String type;

    @SerializedName("content_click")
    public Map<String, String> contentClickUrls;

    @SerializedName("impression")
    public String impressionUrl;

    @SerializedName("tracking_events")
    public Map<String, String> trackingEvents;
}
