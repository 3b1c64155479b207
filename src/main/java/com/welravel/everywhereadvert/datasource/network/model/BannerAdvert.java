/*
 * Gson model of a banner advert: its pixel size, image URL, a clickable flag, a nested pair of
 * click-through and click-tracking URLs, and view and closed URLs, each filled from the JSON key
 * in its annotation.
 */
package com.welravel.everywhereadvert.datasource.network.model;

import com.google.gson.annotations.SerializedName;

public final class BannerAdvert
{

    @SerializedName("height")
    public int height;

    @SerializedName("width")
    public int width;

    @SerializedName("image")
    public String url;

    @SerializedName("click")
    public boolean clickable;

    @SerializedName("content_click")
    public ClickUrls clickUrls;

    @SerializedName("view")
    public String viewUrl;

    @SerializedName("closed")
    public String closedUrl;

    @Override
    public String toString()
    {
        // Prints only the size, image URL and clickUrls; ClickUrls has no toString of its own, so
        // it shows as a type name and hash code rather than its two URLs.
        return "BannerAdvert{" +
                "mHeight=" + height +
                ", mWidth=" + width +
                ", mUrl='" + url + '\'' +
                ", mClickUrls='" + clickUrls + '\'' +
                '}';
    }

    public static final class ClickUrls
    {

        @SerializedName("click_through")
        public String clickThrough;

        @SerializedName("click_tracking")
        public String clickTracking;
    }
}
