/*
 * Holds ad server settings Gson reads from configuration JSON. Every value, the timeouts included,
 * is kept as a String, so a consumer has to parse numbers itself and handle null for any missing
 * key.
 */
package com.welravel.uma.app.configuration.model;

import com.google.gson.annotations.SerializedName;

@SuppressWarnings({"WeakerAccess", "unused"})
public final class FreewheelConfiguration {
    @SerializedName("server")
    public String server;

    // The JSON key ends in a capital "ID" while the field uses networkId; keys are matched
    // case-sensitively.
    @SerializedName("networkID")
    public String networkId;

    @SerializedName("profile")
    public String profile;

    @SerializedName("deviceType")
    public String deviceType;

    // The key "slotGraceTimeOut" has a capital O, unlike "slotWindowTimeout" below, so each key
    // has to be written exactly as shown.
    @SerializedName("slotGraceTimeOut")
    public String slotGraceTimeout;

    @SerializedName("slotWindowTimeout")
    public String slotWindowTimeout;

    @SerializedName("requestTimeout")
    public String requestTimeout;

    @SerializedName("flags")
    public String flags;

    @SerializedName("caidPrefix")
    public String caidPrefix;

    @SerializedName("vastProvider")
    public String vastProvider;

    @Override
    public final String toString() {
        // deviceType is not printed, so it never appears in log output.
        return "FreewheelConfiguration{" +
                "mServer='" + server + '\'' +
                ", mNetworkId='" + networkId + '\'' +
                ", mProfile='" + profile + '\'' +
                ", mFlags='" + flags + '\'' +
                ", mSlotGraceTimeout=" + slotGraceTimeout +
                ", mSlotWindowTimeout=" + slotWindowTimeout +
                ", mRequestTimeout=" + requestTimeout +
                ", mCaidPrefix=" + caidPrefix +
                ", mVastProvider=" + vastProvider +
                '}';
    }
}
