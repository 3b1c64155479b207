/*
 * Holds one static conversion from a feed's VideoType and 3D flag to an EventType.
 */
package com.welravel.uma.utils;

import com.welravel.uma.ethan.api.common.EventType;
import com.welravel.uma.ethan.api.common.VideoType;

/**
 * Maps the video type of a feed to the event type that the app shows.
 */
public final class VideoEventMapper {

    /**
     * Private, so the class is used only through its static method.
     */
    private VideoEventMapper() {
    }

    /**
     * 3D content is VIDEO_3D whatever its type; 4K maps to UHD and RA to AU; null to VIDEO_NONE.
     */
    public static EventType toEventType(VideoType videoType, boolean is3d) {
        // The flag wins over the type: (VIDEO_HD, true) and (null, true) both give VIDEO_3D.
        if (is3d) {
            return EventType.VIDEO_3D;
        }
        if (videoType == null) {
            return EventType.VIDEO_NONE;
        }
        switch (videoType) {
            case VIDEO_HD:
                return EventType.VIDEO_HD;
            case VIDEO_SD:
                return EventType.VIDEO_SD;
            case VIDEO_3D:
                return EventType.VIDEO_3D;
            case VIDEO_4K:
                return EventType.VIDEO_UHD;
            case VIDEO_RA:
                return EventType.VIDEO_AU;
            // Any VideoType without a case here maps to VIDEO_NONE, including a constant added to
            // VideoType later.
            default:
                return EventType.VIDEO_NONE;
        }
    }
}
