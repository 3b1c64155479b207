package com.velnodex.android.hls.analytic.advert;

import android.text.TextUtils;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

/**
 * Base for linear and non-linear creatives. The tracking maps are fixed at construction and can't
 * be changed through this class.
 */
public abstract class Creative {

    private String mExtensionBlock;

    public abstract boolean isActive();
    public abstract boolean isLinear();
    public abstract void setActive(boolean value);

    /**
     * Creative parent Advert identifier.
     */
    private final String mAdvertId;
    /**
     * Creative identifier.
     */
    private final String mId;
    /**
     * Creative parent Advert sequence number.
     */
    private final int mSequence;

    /**
     * Creative time based tracking reports keyed by event type.
     */
    private final Map<String, TrackingReport> mTimeBasedTrackingMap;
    /**
     * Creative tracking per url reported (creativeView, start etc.)
     */
    private final Map<String, TrackingReport> mTrackingMap;
    /**
     * AdParameters data if provided, otherwise empty.
     */
    private final String mAdParameters;

    private final VideoClicks mVideoClicks;

    /**
     * Creative constructor.
     *
     * @param id           the id
     * @param adId         the ad id
     * @param sequence     the sequence
     * @param adParameters the ad parameters
     * @param timeTracking the time tracking
     * @param tracking     the tracking
     */
    Creative(String id, String adId, int sequence, String adParameters,
            Map<String, TrackingReport> timeTracking, Map<String, TrackingReport> tracking, VideoClicks videoClicks) {

        mAdvertId = TextUtils.isEmpty(adId) ? new String() : adId;
        mId = id;
        mSequence = sequence;

        mTrackingMap = (tracking == null) ? Collections.<String, TrackingReport>emptyMap() : Collections
                        .unmodifiableMap(tracking);

        mTimeBasedTrackingMap =
                        (timeTracking == null) ? Collections.<String, TrackingReport>emptyMap()
                                        : Collections.unmodifiableMap(timeTracking);

        // A null videoClicks is replaced with an empty one, so toString can read its click lists
        // without checking for null.
        mVideoClicks = (videoClicks == null) ? new VideoClicks(new String(), null, null) : videoClicks;

        mAdParameters = TextUtils.isEmpty(adParameters) ? new String() : adParameters;
    }

    /**
     * AdParameters data if provided, this is not processed in any way here.
     *
     * @return String for AdParameters
     */
    public String getAdParameters() {
        return mAdParameters;
    }

    /**
     * Creative parent Advert identifier.
     *
     * @return Advert identifier
     */
    String getAdvertId() {
        return mAdvertId;
    }

    /**
     * Gets the entire extension block for the creative as a String.
     *
     * @return Creative extension block as String
     */
    public String getExtensionBlock() {
        return mExtensionBlock;
    }

    /**
     * Creative identifier.
     *
     * @return Creative identifier
     */
    public String getId() {
        return mId;
    }

    /**
     * Creative time based tracking map, this returned map is unmodifiable.
     *
     * @return Creative time based tracking map
     */
    Map<String, TrackingReport> getTimeBasedTrackingMap() {

        return mTimeBasedTrackingMap;
    }

    /**
     * Creative tracking map, this returned map is unmodifiable.
     *
     * @return Creative tracking map
     */
    Map<String, TrackingReport> getTrackingMap() {

        return mTrackingMap;
    }

    /**
     * Creative parent Advert sequence number.
     *
     * @return Creative Advert sequence number
     */
    public int getSequence() {
        return mSequence;
    }

    TrackingReport getTimeBasedTrackingReport(String type) {

        return mTimeBasedTrackingMap.get(type);
    }

    /**
     * Gets the tracking report for a type without verifying it is available.
     *
     * @param type the type required
     * @return the tracking report
     */
    TrackingReport getTrackingReport(String type) {

        return mTrackingMap.get(type);
    }

    /**
     * Gets the TrackingReport url of the creative for a given type.
     *
     * @param type Url type ('start', 'complete' etc.)
     * @return Array of Url Strings or empty array if none supplied
     */
    public List<String> getTrackingUrl(String type) {

        TrackingReport report = mTrackingMap.get(type);
        List<String> urls;
        
        if(report == null) {
            report = mTimeBasedTrackingMap.get(type);
            urls = (report == null) ? Collections.<String>emptyList() : report.getTrackingUrls();
        }
        else {
            urls = report.getTrackingUrls();         
        }
              
        return urls;
    }

    public VideoClicks getVideoClicks() {

        return mVideoClicks;
    }

    /**
     * Sets the entire extension block for the creative as a String, this is not processed in any way here.
     */
    public void setExtensionBlock(String value) {

        mExtensionBlock = value;
    }

    /**
     * Sets the tracking offsets.
     *
     * @param schedule the schedule
     */
    void setTrackingOffsets(Map<Integer, String> schedule) {

        Iterator<Map.Entry<String, TrackingReport>> entries = mTimeBasedTrackingMap.entrySet().iterator();
        while(entries.hasNext()) {
            Map.Entry<String, TrackingReport> entry = entries.next();
            entry.getValue().setOffset(schedule);
        }
    }

    @Override
    public String toString() {

        StringBuilder timeBasedEvent = new StringBuilder("");

        if(getTimeBasedTrackingMap().size() > 0) {
            timeBasedEvent.append("\n  **Creative time-based tracking events - ");

            Iterator<Entry<String, TrackingReport>> iter = getTimeBasedTrackingMap().entrySet().iterator();
            while(iter.hasNext()) {
                Entry<String, TrackingReport> item = iter.next();

                List<String> report = item.getValue().getTrackingUrls();
                for(String url : report) {
                    timeBasedEvent.append("\n    (");
                    timeBasedEvent.append(item.getKey());
                    timeBasedEvent.append(") Url:");
                    timeBasedEvent.append(url);
                }
            }
        }

        StringBuilder tracking = new StringBuilder("");

        if(getTrackingMap().size() > 0) {
            tracking.append("\n  **Creative tracking events - ");

            Iterator<Entry<String, TrackingReport>> iter = getTrackingMap().entrySet().iterator();
            while(iter.hasNext()) {
                Entry<String, TrackingReport> item = iter.next();

                List<String> report = item.getValue().getTrackingUrls();
                for(String url : report) {
                    tracking.append("\n    (");
                    tracking.append(item.getKey());
                    tracking.append(") Url:");
                    tracking.append(url);

                }
            }
        }

        StringBuilder customclick = new StringBuilder("");

        if(mVideoClicks.getCustomclicks().size() > 0) {
            customclick.append("\n  **Creative Custom click(s) - ");

            for(String url : mVideoClicks.getCustomclicks()) {

                customclick.append("\n    Url:");
                customclick.append(url);
            }
        }

        StringBuilder clicktracking = new StringBuilder("");

        if(mVideoClicks.getClicktrackings().size() > 0) {
            clicktracking.append("\n  **Creative click tracking - ");

            for(String click : mVideoClicks.getClicktrackings()) {
                clicktracking.append("\n    Url:");
                clicktracking.append(click);
            }
        }

        StringBuilder loString = new StringBuilder("\n*Creative - Id:");

        loString.append(mId);
        loString.append(" AdId:");
        loString.append(mAdvertId);
        loString.append(" Sequence:");
        loString.append(mSequence);
        loString.append(TextUtils.isEmpty(mAdParameters) ? " " : "\n - AdParameters:" + mAdParameters);
        loString.append(TextUtils.isEmpty(mVideoClicks.getClickThroughUrl()) ? " " : "\n - ClickThroughUrl:" + mVideoClicks.getClickThroughUrl());
        loString.append(TextUtils.isEmpty(mExtensionBlock) ? " " : "\n - Extensions:" + mExtensionBlock);
        loString.append(timeBasedEvent);
        loString.append(tracking);
        loString.append(customclick);
        loString.append(clicktracking);

        return loString.toString();
    }
}
