/*
 * Maps player item types to the short video-type labels sent to Adobe tracking, and
 * getVideoTypeFor chooses the constant for a given playback.
 */
package com.welravel.uma.analytics;

import com.welravel.uma.app.video.UmaPlaybackParams;
import com.welravel.uma.utils.Strings;
import com.sky.playerframework.player.coreplayer.api.player.ItemType;

public enum VideoTrackingType {
    VIDEO_TRACKING_TYPE_LINEAR(ItemType.LINEAR, "lin"),
    VIDEO_TRACKING_TYPE_LINEAR_OTT(ItemType.LINEAR_OTT, "lin"),
    VIDEO_TRACKING_TYPE_LINEAR_RESTART_OTT(ItemType.LINEAR_RESTART_OTT, "lin"),
    VIDEO_TRACKING_TYPE_LOCAL_SIDELOAD_FILE(ItemType.LOCAL_SIDELOAD_FILE, "sideload"),
    VIDEO_TRACKING_TYPE_LOCAL_OTT_DOWNLOAD_FILE(ItemType.LOCAL_OTT_DOWNLOAD_FILE, "dvod"),
    VIDEO_TRACKING_TYPE_VOD(ItemType.VOD, "vod"),
    VIDEO_TRACKING_TYPE_VOD_OTT(ItemType.VOD_OTT, "vod"),
    VIDEO_TRACKING_TYPE_PVR_LINEAR(ItemType.PVR, "lrec"),
    /**
     * Both PVR constants share ItemType.PVR, so the search in declaration order picks PVR_LINEAR
     * for it. PVR_VOD is reached only through the override check.
     */
    VIDEO_TRACKING_TYPE_PVR_VOD(ItemType.PVR, "pvod");

    private final ItemType mItemType;
    private final String mAdobeVideoType;

    VideoTrackingType(ItemType itemType, String adobeVideoType) {
        mItemType = itemType;
        mAdobeVideoType = adobeVideoType;
    }

    public final ItemType getItemType() {
        return mItemType;
    }

    public final String getAdobeVideoType() {
        return mAdobeVideoType;
    }

    /**
     * Returns null when no item type matches. A non-empty PVR id with an overridden streaming type
     * equal to "pvod" switches the result to PVR_VOD, whatever the item type.
     */
    public static VideoTrackingType getVideoTypeFor(UmaPlaybackParams params) {
        VideoTrackingType result = null;

        // Try to find one with a matching ItemType
        for (VideoTrackingType videoTrackingType : values()) {
            if (params.getItemType() == videoTrackingType.getItemType()) {
                result = videoTrackingType;
                break;
            }
        }

        // Check if this is a PVR item played back as VOD
        if (!Strings.isNullOrEmpty(params.getPvrId()) && VideoTrackingType.VIDEO_TRACKING_TYPE_PVR_VOD
                .getAdobeVideoType().equals(params.getOverriddenStreamingType())) {
            result = VideoTrackingType.VIDEO_TRACKING_TYPE_PVR_VOD;
        }

        return result;
    }
}
