/*
 * SVOD offer fields mapped by Gson, plus a bitrate derived from size and duration and a
 * provider-aware 3D test.
 */
package com.welravel.uma.ethan.api.waystowatch;

import com.welravel.uma.app.vod.VodUtils;
import com.google.gson.annotations.SerializedName;

public class SVodWayToWatch extends WayToWatch {

    public static final String TAG = "svod";

    private static final int BITRATE_MODIFIER = 8000;

    @SerializedName("programmeid")
    public String programmeId;

    @SerializedName("broadcasttime")
    public long broadcastTime;

    @SerializedName("providerid")
    public String providerId;

    @SerializedName("providername")
    public String providerName;

    @SerializedName("downloadlink")
    public String downloadLink;

    @SerializedName("size")
    public long fileSize;

    @SerializedName("added")
    public long addedTime;

    @SerializedName("pushedprogrammeid")
    public String pushedProgrammeId;

    @SerializedName("availendtime")
    public long availableEndTime;

    public int getBitrate() {
        int bitrate = 0;
        if (duration > 0) {
            // Multiplies before dividing in long arithmetic: fileSize 1000 and duration 8 give
            // 1000000, and a zero duration leaves 0.
            bitrate = (int) (fileSize * BITRATE_MODIFIER / duration);
        }
        return bitrate;
    }

    @Override
    public boolean is3d() {
        // Overrides the base check, so isSd and getEventType also use the provider-aware result.
        return VodUtils.is3dVideo(videoType, providerName);
    }

}
