/*
 * Enum of programme video qualities; Gson maps the JSON codes "HD", "SD", "3D", "4K" and "RA"
 * through @SerializedName.
 */
package com.welravel.uma.ethan.api.common;

import com.welravel.uma.utils.GsonSerializable;
import com.google.gson.annotations.SerializedName;

/**
 * Represents the various quality levels a programme can have
 */
public enum VideoType implements GsonSerializable {

    @SerializedName("HD")
    VIDEO_HD("VIDEO_HD"),

    @SerializedName("SD")
    VIDEO_SD("VIDEO_SD"),

    @SerializedName("3D")
    VIDEO_3D("VIDEO_3D"),

    @SerializedName("4K")
    VIDEO_4K("VIDEO_4K"),

    @SerializedName("RA")
    VIDEO_RA("VIDEO_RA");


    private final String mVideoType;

    VideoType(final String videoType) {
        mVideoType = videoType;
    }

    /**
     * Returns the constant's own name, e.g. "VIDEO_HD", not the JSON code "HD".
     */
    @Override
    public final String toString() {
        return mVideoType;
    }
}
