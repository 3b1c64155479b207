/*
 * Gson model for one recording's details response: the item itself, its id, and lists of sideload
 * and streaming profiles. Streaming getters each scan for the first profile with a non-empty
 * value, independently of one another. Sideload getters all go through the first profile marked
 * completed, so the URL, subtitle, size, rating and duration they return come from the same
 * profile. The bitrate combines that profile's size with its duration, falling back to the item's
 * recorded duration.
 */
package com.welravel.uma.ethan.api.pvr;

import android.content.ContentValues;

import com.welravel.uma.utils.Strings;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PvrDetails {

    /**
     * With size in kilobytes and duration in seconds this gives bits per second, the
     * unit that the download request takes, e.g. 1000 KB over 10 s is 819200.
     */
    private static final int BITRATE_MODIFIER = 8 * 1024;

    @SerializedName(value = "details")
    private PvrItem mDetails;

    @SerializedName(value = "pvrid")
    private String mPvrId;

    @SerializedName(value = "sideloadprofiles")
    private List<SideloadProfile> mSideloadProfiles;

    @SerializedName(value = "streamingprofiles")
    private List<StreamingProfile> mStreamingProfiles;

    public PvrDetails() {
    }

    public PvrItem getDetails() {
        return mDetails;
    }

    public void setDetails(final PvrItem details) {
        this.mDetails = details;
    }

    public String getPvrId() {
        return mPvrId;
    }

    public void setPvrId(final String pvrId) {
        this.mPvrId = pvrId;
    }

    public List<SideloadProfile> getSideloadProfiles() {
        return mSideloadProfiles;
    }

    public void setSideloadProfiles(final List<SideloadProfile> sideloadProfiles) {
        this.mSideloadProfiles = sideloadProfiles;
    }

    /**
     * Walks the streaming profiles in order and stops at the first non-empty URI. If none
     * qualifies, the last profile's value is returned, so the result can be an empty string rather
     * than null; for example, URIs [null, ""] give "". The result is null when the list is null or
     * empty.
     */
    public String getStreamingUrl() {
        String uri = null;
        if (mStreamingProfiles != null && !mStreamingProfiles.isEmpty()) {
            for (StreamingProfile profile : mStreamingProfiles) {
                uri = profile.getUri();
                if (!Strings.isNullOrEmpty(uri)) {
                    break;
                }
            }
        }
        return uri;
    }

    /**
     * Uses the same scan over subtitle URIs, chosen independently, so the subtitle can come from a
     * different profile than the stream URL.
     */
    public String getSubtitleUrl() {
        String uri = null;
        if (mStreamingProfiles != null && !mStreamingProfiles.isEmpty()) {
            for (StreamingProfile profile : mStreamingProfiles) {
                uri = profile.getSubtitleUri();
                if (!Strings.isNullOrEmpty(uri)) {
                    break;
                }
            }
        }
        return uri;
    }

    /**
     * Uses the same first-non-empty scan over the profiles' CA ratings, again independent of which
     * profile supplies the URL.
     */
    public String getCARating() {
        String caRating = null;
        if (mStreamingProfiles != null && !mStreamingProfiles.isEmpty()) {
            for (StreamingProfile profile : mStreamingProfiles) {
                caRating = profile.getCARating();
                if (!Strings.isNullOrEmpty(caRating)) {
                    break;
                }
            }
        }
        return caRating;
    }

    /**
     * Returns null when no sideload profile is marked completed.
     */
    public String getSideloadUrl() {
        String uri = null;
        SideloadProfile profile = getCompleteSideloadProfile();
        if (profile != null) {
            uri = profile.getUri();
        }
        return uri;
    }

    public String getSideloadSubtitleUrl() {
        String uri = null;
        SideloadProfile profile = getCompleteSideloadProfile();
        if (profile != null) {
            uri = profile.getSubtitleUri();
        }
        return uri;
    }

    /**
     * Returns -1 when no completed profile exists, whereas getSideloadSize uses 0 for the same
     * case.
     */
    public long getSideloadSubtitleSize() {
        long subtitleSize = -1;
        SideloadProfile profile = getCompleteSideloadProfile();
        if (profile != null) {
            subtitleSize = profile.getSubtitleSize();
        }
        return subtitleSize;
    }

    /**
     * Returns 0 when there is no completed profile or its size is null.
     */
    public int getSideloadSize() {
        Integer sideloadSize = null;
        SideloadProfile profile = getCompleteSideloadProfile();
        if (profile != null) {
            sideloadSize = profile.getSize();
        }
        return sideloadSize == null ? 0 : sideloadSize;
    }

    /**
     * Returns the first completed profile in list order, or null. Every sideload getter depends on
     * this choice, so reordering the list changes all of them together.
     */
    private SideloadProfile getCompleteSideloadProfile() {
        if (mSideloadProfiles != null && !mSideloadProfiles.isEmpty()) {
            for (SideloadProfile profile : mSideloadProfiles) {
                if (profile.isCompleted()) {
                    return profile;
                }
            }
        }
        return null;
    }

    /**
     * Takes the maximum rating from the completed sideload profile, not from the streaming
     * profiles that getCARating scans.
     */
    public String getRating() {
        String rating = null;
        SideloadProfile profile = getCompleteSideloadProfile();
        if (profile != null) {
            rating = profile.getMaxRating();
        }
        return rating;
    }

    public List<StreamingProfile> getStreamingProfiles() {
        return mStreamingProfiles;
    }

    public void setStreamingProfiles(final List<StreamingProfile> streamingProfiles) {
        this.mStreamingProfiles = streamingProfiles;
    }

    /**
     * Returns null when the response had no details object, so callers must check before storing.
     */
    public ContentValues toContentValues() {
        return mDetails != null ? mDetails.toContentValues() : null;
    }

    /**
     * Returns 0 for a zero or negative duration, avoiding division by zero. Size is widened to
     * long before multiplying, because in int any size of 262144 or more times 8192 would pass
     * 2^31. For example, size 5000 and duration 40 give 5000*8192/40 = 1024000. The quotient is
     * cast back to int.
     */
    public int getSideloadBitrate() {
        final long duration = getSideloadedDuration();
        return duration > 0 ? (int) (getSideloadSize() * (long) BITRATE_MODIFIER / duration) : 0;
    }

    /**
     * Uses the completed profile's own duration when it has one. Without such a profile or
     * duration it falls back to the item's recorded duration, and it stays 0 when there are no
     * details either.
     */
    private long getSideloadedDuration() {
        long duration = 0;
        final SideloadProfile profile = getCompleteSideloadProfile();
        if (profile != null && profile.getDuration() != null) {
            duration = profile.getDuration();
        } else if (mDetails != null) {
            duration = mDetails.getRecordedDuration();
        }
        return duration;
    }

    @Override
    public String toString() {
        return "PvrDetails{" +
                "mDetails=" + (mDetails != null ? mDetails : "") +
                ", mPvrId='" + mPvrId + '\'' +
                ", mSideloadProfiles=" + mSideloadProfiles +
                ", mStreamingProfiles=" + mStreamingProfiles +
                '}';
    }
}
