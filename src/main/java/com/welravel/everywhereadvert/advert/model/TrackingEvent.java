package com.welravel.everywhereadvert.advert.model;

/**
 * Events tracked at certain milestones of an advert.
 */
public enum TrackingEvent {
    /**
     * The quartile constants mark the 25, 50 and 75 percent points of a video.
     */
    VIDEO_START, VIDEO_FIRST_QUARTILE, VIDEO_MIDPOINT, VIDEO_THIRD_QUARTILE, VIDEO_COMPLETE,
    VIDEO_SKIP, IMPRESSION, CLICK_TRACKING, CLOSED, NOT_DEFINED
}
