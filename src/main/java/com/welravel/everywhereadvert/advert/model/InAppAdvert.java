/*
 * Describes a full-screen advert: its media type, URLs per media format, click-through, skip
 * offset and tracking URLs. InAppPresenter uses the type to choose video or image playback and a
 * media format to pick the URL.
 */
package com.welravel.everywhereadvert.advert.model;

import java.util.Map;

public final class InAppAdvert implements Advert {

    public String clickThrough;
    private Map<TrackingEvent, String> trackingActions;
    public MediaType type;
    public int durationInSeconds;
    /**
     * Seconds before skipping is allowed; InAppPresenter.startCountdown closes the view at once
     * when this is zero or negative.
     */
    public int skipOffset;
    private boolean canBeSkipped;
    public boolean clickable;
    private Map<MediaFormat, String> urls;

    public InAppAdvert(MediaType type, Map<MediaFormat, String> urls, String clickUrl,
            Map<TrackingEvent, String> trackingActions, int durationInSeconds, int skipOffset,
            boolean canBeSkipped, boolean clickable) {
        this.clickThrough = clickUrl;
        this.trackingActions = trackingActions;
        this.type = type;
        this.durationInSeconds = durationInSeconds;
        this.skipOffset = skipOffset;
        this.canBeSkipped = canBeSkipped;
        this.clickable = clickable;
        this.urls = urls;
    }

    /**
     * Returns null when no URL was supplied for the format, for example IMAGE_PORTRAIT on a
     * video-only advert.
     */
    public String getUrl(MediaFormat mediaFormat) {
        return this.urls.get(mediaFormat);
    }

    @Override
    public String getTrackingUrl(TrackingEvent event) {
        return this.trackingActions.get(event);
    }

    @Override
    public String toString() {
        return "InAppAdvert{" +
                "mClickThrough='" + clickThrough + '\'' +
                ", mTrackingActions=" + trackingActions +
                ", mType=" + type +
                ", mDurationInSeconds=" + durationInSeconds +
                ", mSkipOffset=" + skipOffset +
                ", mCanBeSkipped=" + canBeSkipped +
                ", mIsClickable=" + clickable +
                ", mUrls=" + urls +
                '}';
    }

    public enum MediaFormat {
        VIDEO_MP4, VIDEO_MPEG, VIDEO_HLS, IMAGE_LANDSCAPE, IMAGE_PORTRAIT
    }

    /**
     * A null type matches neither constant, and InAppPresenter then hides its view.
     */
    public enum MediaType {
        VIDEO, IMAGE
    }

}
