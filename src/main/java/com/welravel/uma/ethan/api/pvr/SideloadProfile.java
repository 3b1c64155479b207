/*
 * Holds one device-specific sideload profile, mapped by Gson from short JSON keys, with a getter
 * and setter for each field. isCompleted checks the status case-insensitively against
 * SIDELOAD_COMPLETE. getSubtitleSize substitutes -1 when no subtitle size was given.
 */
package com.welravel.uma.ethan.api.pvr;

import com.google.gson.annotations.SerializedName;

/**
 * Contains information about a device specific sideload profile.
 */
public class SideloadProfile {

    /**
     * The value set in the mStatus field to indicate that side loading is complete
     */
    public static final String SIDELOAD_COMPLETE = "COMPLETED";

    @SerializedName("name")
    private String mName;

    @SerializedName("size")
    private Integer mSize;

    @SerializedName("duration")
    private Integer mDuration;

    @SerializedName("status")
    private String mStatus;

    @SerializedName("uri")
    private String mUri;

    /**
     * Filled from the JSON key "maxr".
     */
    @SerializedName("maxr")
    private String mMaxRating;

    /**
     * Filled from the JSON key "suri"; setSubtitleUrl writes it and getSubtitleUri reads it.
     */
    @SerializedName("suri")
    private String mSubtitleUri;

    /**
     * Filled from "ssize"; it stays null when the key is absent, and the getter maps that null to
     * -1.
     */
    @SerializedName("ssize")
    private Integer mSubtitleSize;

    public Integer getDuration() {
        return mDuration;
    }

    public void setDuration(Integer duration) {
        mDuration = duration;
    }

    public String getName() {
        return mName;
    }

    public void setName(String name) {
        mName = name;
    }

    public Integer getSize() {
        return mSize;
    }

    public void setSize(Integer size) {
        mSize = size;
    }

    public String getStatus() {
        return mStatus;
    }

    public void setStatus(String status) {
        mStatus = status;
    }

    public String getUri() {
        return mUri;
    }

    public void setUri(String uri) {
        mUri = uri;
    }

    public String getMaxRating() {
        return mMaxRating;
    }

    public void setMaxRating(String maxRating) {
        mMaxRating = maxRating;
    }

    public void setSubtitleUrl(String subtitleUri) {
        mSubtitleUri = subtitleUri;
    }

    public String getSubtitleUri() {
        return mSubtitleUri;
    }

    public Integer getSubtitleSize() {
        // Returns -1 instead of null, so callers can unbox the result without a null check; a null
        // passed to the setter also reads back as -1.
        return (mSubtitleSize == null ? Integer.valueOf(-1) : mSubtitleSize);
    }

    public void setSubtitleSize(Integer subtitleSize) {
        mSubtitleSize = subtitleSize;
    }


    /** Returns true if the mStatus field indicates that side loading is complete */
    public boolean isCompleted() {
        // Calling equalsIgnoreCase on the constant means a null status gives false rather than
        // throwing, and "completed" in any letter case counts as done.
        return SIDELOAD_COMPLETE.equalsIgnoreCase(mStatus);
    }

    /**
     * Duration, subtitle URI and subtitle size are left out of this text.
     */
    @Override
    public String toString() {
        return "SideloadProfile{" +
                "mName='" + mName + '\'' +
                ", mSize=" + mSize +
                ", mStatus='" + mStatus + '\'' +
                ", mUri='" + mUri + '\'' +
                ", mMaxRating=" + mMaxRating +
                '}';
    }
}
