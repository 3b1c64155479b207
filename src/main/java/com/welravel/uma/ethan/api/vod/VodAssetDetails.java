/*
 * Flat Gson model of one VOD asset's details. Each public field is filled from the JSON key named
 * in its SerializedName annotation, and toString exposes only the title.
 */
package com.welravel.uma.ethan.api.vod;

import com.google.gson.annotations.SerializedName;

@SuppressWarnings("PMD.ExcessivePublicCount")
public class VodAssetDetails {
    @SerializedName("pushedprogrammeid")
    public int pushedProgrammeId;
    @SerializedName("programmeid")
    public int programmeId;
    @SerializedName("programmeuuid")
    public String programmeUuid;
    @SerializedName("seriesuuid")
    public String seriesUuid;
    @SerializedName("seasonuuid")
    public String seasonUuid;
    /**
     * The short keys such as t, r, sy, s, at and ad are the JSON names; renaming a Java field is
     * harmless, but changing an annotation value stops that field from parsing.
     */
    @SerializedName("t")
    public String title;
    @SerializedName("r")
    public String ageRating;
    @SerializedName("sy")
    public String synopsis;
    @SerializedName("ppv")
    public boolean isPayPerView;
    @SerializedName("bto")
    public boolean isBuyToOwn;

    @SerializedName("s")
    public boolean isSubtitled;
    @SerializedName("at")
    public String audioType;
    @SerializedName("ad")
    public boolean isAudioDescribed;
    @SerializedName("hardofhearing")
    public boolean isHardOfHearing;
    @SerializedName("duration")
    public int duration;
    @SerializedName("broadcasttime")
    public int broadcastTime;
    @SerializedName("availendtime")
    public int availableEndTime;
    @SerializedName("marketingmessage")
    public String marketingMessage;
    @SerializedName("providerid")
    public String providerId;
    @SerializedName("providername")
    public String providerName;
    @SerializedName("copyprotect")
    public boolean isCopyProtected;
    /**
     * Held as a long, so sizes beyond the int range still parse, unlike the int time and duration
     * fields above.
     */
    @SerializedName("size")
    public long fileSize;
    @SerializedName("downloadlink")
    public String downloadLink;
    @SerializedName("channelname")
    public String channelName;
    @SerializedName("videotype")
    public String videoType;

    @SerializedName("sid")
    public String serviceId;

    /**
     * Returns the title as it is, so the result is null when the JSON had no t key.
     */
    @Override
    public String toString() {
        return title;
    }
}
