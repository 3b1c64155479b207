/*
 * Enum of event video kinds; Gson maps the JSON codes through @SerializedName, and getVideoType
 * returns that same code string.
 */
package com.welravel.uma.ethan.api.common;

import com.welravel.uma.utils.GsonSerializable;
import com.google.gson.annotations.SerializedName;

/**
 * Represents the type of video that can be delivered for an event.
 */
public enum EventType implements GsonSerializable {

    VIDEO_NONE(""),

    @SerializedName("HD")
    VIDEO_HD("HD"),

    @SerializedName("SD")
    VIDEO_SD("SD"),

    @SerializedName("UHD")
    VIDEO_UHD("UHD"),

    @SerializedName("AU")
    VIDEO_AU("AU"),

    @SerializedName("3D")
    VIDEO_3D("3D");

    private final String mVideoType;

    EventType(String videoType) {
        mVideoType = videoType;
    }

    public final String getVideoType() {
        return mVideoType;
    }
}
