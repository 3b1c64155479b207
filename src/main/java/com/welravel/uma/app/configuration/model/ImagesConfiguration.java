/*
 * Holds image settings read by Gson: a base URL and a path for programme images, plus a logo URL
 * with an optional width and height.
 */
package com.welravel.uma.app.configuration.model;

import com.google.gson.annotations.SerializedName;

@SuppressWarnings("WeakerAccess")
public final class ImagesConfiguration {
    @SerializedName("programmeImagePath")
    private String programmeImagePath;

    @SerializedName("programmeImageBaseUrl")
    public String programmeImageBaseUrl;

    @SerializedName("logoUrl")
    public String logoUrl;

    /**
     * Boxed Integer, so an absent key gives null, and unboxing it to int would throw a
     * NullPointerException.
     */
    @SerializedName("logoWidth")
    public Integer logoWidth;

    @SerializedName("logoHeight")
    public Integer logoHeight;

    /**
     * Joins base and path by plain concatenation with no separator added. A null part appears as
     * the text "null" in the result. This getter is the only way to read the private path outside
     * toString.
     */
    public String getProgrammeImageUrl() {
        return programmeImageBaseUrl + programmeImagePath;
    }

    @Override
    public final String toString() {
        return "ImagesConfiguration{" +
                "mProgrammeImagePath='" + programmeImagePath + '\'' +
                ", mProgrammeImageBaseUrl='" + programmeImageBaseUrl + '\'' +
                ", mLogoUrl='" + logoUrl + '\'' +
                ", mLogoWidth=" + logoWidth +
                ", mLogoHeight=" + logoHeight +
                '}';
    }
}
