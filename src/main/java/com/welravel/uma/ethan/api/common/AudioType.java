/*
 * Enum of audio formats; Gson maps the short JSON codes "M", "S", "DD" and "DS" to constants
 * through @SerializedName, while toString returns the full constant name.
 */
package com.welravel.uma.ethan.api.common;

import com.welravel.uma.utils.GsonSerializable;
import com.google.gson.annotations.SerializedName;

public enum AudioType implements GsonSerializable {
    UNKNOWN("UNKNOWN"),

    @SerializedName("M")
    MONO("MONO"),

    @SerializedName("S")
    STEREO("STEREO"),

    @SerializedName("DD")
    DOLBY_DIGITAL("DOLBY_DIGITAL"),

    @SerializedName("DS")
    DOLBY_STEREO("DOLBY_STEREO");

    private String mAudioType;

    AudioType(final String audioType) {
        mAudioType = audioType;
    }


    @Override
    public final String toString() {
        return mAudioType;
    }
}
