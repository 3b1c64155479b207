/*
 * Serializable Gson model of one playable format of a programme, with derived checks for 3D and
 * for what the OTT catalogue offers. The availability checks walk the availabilities list and ask
 * a lazily created AssetCompatibilityChecker whether an entry is inside its time window and suits
 * the device. The checker is created once per instance and then reused. A format outside the OTT
 * catalogue, or with no availabilities, reports no download or stream and an end time of -1.
 */
package com.welravel.uma.ethan.api.vod;

import com.welravel.uma.app.vod.VodUtils;
import com.welravel.uma.ethan.api.common.AudioType;
import com.welravel.uma.ethan.api.common.VideoType;
import com.welravel.uma.ethan.api.waystowatch.AssetCompatibilityChecker;
import com.welravel.uma.ethan.api.waystowatch.WayToWatchAvailability;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Represent the VOD API abstract node entity for a format, including media-specific fields.
 *
 */

public class VodFormat implements Serializable {
    public static final String OIG = "OIG";
    public static final String OTT = "OTT";

    @SerializedName("programmeid")
    public String programmeId;
    @SerializedName("videotype")
    public VideoType videoType;
    @SerializedName("ppv")
    public boolean isPayPerView;
    @SerializedName("bto")
    public boolean isBuyToOwn;
    @SerializedName("s")
    public boolean hasSubtitles;
    @SerializedName("ad")
    public boolean hasAudioDescription;
    @SerializedName("at")
    public AudioType audioType;
    @SerializedName("hardofhearing")
    public boolean hasHardOfHearing;
    @SerializedName("d")
    public long displayDuration;
    @SerializedName("providerid")
    public String providerId;
    @SerializedName("providername")
    public String providerName;
    @SerializedName("size")
    public long fileSize;
    @SerializedName("downloadlink")
    public String downloadLink;
    @SerializedName("r")
    public String ageRating;
    @SerializedName("channelname")
    public String channelName;
    @SerializedName("vodcatalogue")
    public String vodCatalogue = OIG;
    @SerializedName("availendtime")
    public long availableEndTime;
    @SerializedName("is3d")
    public boolean isFormat3d;
    @SerializedName("platforms")
    public ArrayList<String> platforms;
    @SerializedName("sy")
    public String synopsis;
    /**
     * Boxed Long, so an absent socMilliseconds stays null instead of becoming 0.
     */
    @SerializedName("socMilliseconds")
    public Long startOfCreditsMillis;
    @SerializedName("pushedprogrammeid")
    public String pushedProgrammeId;
    @SerializedName("sid")
    public String serviceId;
    @SerializedName("availabilities")
    public ArrayList<WayToWatchAvailability> availabilities;

    /**
     * Has no SerializedName; getAssetCompatibilityChecker creates it on first use, and later
     * checks on this instance reuse it.
     */
    private AssetCompatibilityChecker mAssetCompatibilityChecker;

    public boolean is3D() {
        // True if the JSON flag is set or VodUtils infers 3D from the video type and provider, so
        // either source alone is enough.
        return isFormat3d || VodUtils.is3dVideo(videoType, providerId);
    }

    public boolean isOttCatalogue(){
        // The comparison ignores case, so ott or Ott also count as the OTT catalogue.
        return vodCatalogue.equalsIgnoreCase(OTT);
    }

    public boolean isOttDownloadAvailable(long availabilityTime, boolean strictAssetCheck) {
        if (isOttCatalogue() && availabilities != null) {
            for (WayToWatchAvailability availability : availabilities) {
                // An availability counts only if it is a download offering, inside its time window
                // at availabilityTime, and compatible with the device; the first match returns
                // true. The getter runs in the second test, so the field is set before the third
                // test reads mAssetCompatibilityChecker directly, and && reaches the third test
                // only after the second.
                if (availability.isOfferingTypeDownload()
                        && getAssetCompatibilityChecker().isAssetInAvailableTimeWindow(availability, availabilityTime)
                        && mAssetCompatibilityChecker.isAssetDeviceCompatible(availability, strictAssetCheck)) {
                    return true;
                }
            }
        }
        return false;
    }

    public boolean isOttStreamAvailable(long availabilityTime, boolean strictAssetCheck) {
        if (isOttCatalogue() && availabilities != null) {
            for (WayToWatchAvailability availability : availabilities) {
                // Same rule as the download check, but for streaming offerings; the getter again
                // runs before the direct field access.
                if (availability.isOfferingTypeStreaming()
                        && getAssetCompatibilityChecker().isAssetInAvailableTimeWindow(availability, availabilityTime)
                        && mAssetCompatibilityChecker.isAssetDeviceCompatible(availability, strictAssetCheck)) {
                    return true;
                }
            }
        }
        return false;
    }

    public long getDownloadableAvailableEndTime() {
        if (isOttCatalogue() && availabilities != null) {
            for (WayToWatchAvailability availability : availabilities) {
                // Returns the end time of the first download offering in list order, without
                // checking its time window or the device; -1 means no such offering.
                if (availability.isOfferingTypeDownload()) {
                    return availability.availableEndTime;
                }
            }
        }
        return -1;
    }

    public long getStreamableAvailableEndTime() {
        if (isOttCatalogue() && availabilities != null) {
            for (WayToWatchAvailability availability : availabilities) {
                // Returns the end time of the first streaming offering in list order, with no
                // window or device check; -1 means none.
                if (availability.isOfferingTypeStreaming()) {
                    return availability.availableEndTime;
                }
            }
        }
        return -1;
    }

    public Long getStartOfCreditsMillis() {
        return startOfCreditsMillis;
    }

    private AssetCompatibilityChecker getAssetCompatibilityChecker() {
        if (mAssetCompatibilityChecker == null) {
            mAssetCompatibilityChecker = new AssetCompatibilityChecker();
        }
        return mAssetCompatibilityChecker;
    }
}
