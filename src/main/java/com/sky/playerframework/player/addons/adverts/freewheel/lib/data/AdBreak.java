/*
 * Maps one ad break: its timeOffset, breakId and optional breakType attributes, plus the AdSource
 * child. Through @Path, AdSource's id, allowMultipleAds and followRedirects attributes, its
 * AdTagURI text and the VAST ads under VASTAdData are flattened onto this class. getTimeOffset
 * turns the offset string into milliseconds, mapping "start" to 0 and "end" to a large
 * placeholder. getAdById and getAdBySequence find ads by building a probe Ad and letting its
 * equals drive List.indexOf. The tracking list is created with the object and kept for its
 * lifetime; setTrackingList refills it instead of replacing it.
 */
package com.sky.playerframework.player.addons.adverts.freewheel.lib.data;

import com.sky.playerframework.player.addons.adverts.freewheel.lib.util.TimeUtil;

import static com.sky.playerframework.player.addons.adverts.freewheel.lib.util.StringUtil.valueOrDefault;

import java.util.ArrayList;
import java.util.List;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Path;
import org.simpleframework.xml.Root;

/**
 * Start Time Offset Hours:Minutes:Seconds.Milliseconds
 * 00:00:50 means 50 seconds into media stream
 * 00:00:05.5 means 5.5 seconds into media stream
 */

@Root(name = "AdBreak")
public class AdBreak {
    /**
     * Offset text for a break before content; getTimeOffset maps it to 0 ms.
     */
    public static final String PRE_ROLL = "start";
    /**
     * Offset text for a break after content; mapped to POST_ROLL_PLACEHOLDER.
     */
    public static final String POST_ROLL = "end";
    /**
     * Integer.MAX_VALUE ms, about 24.8 days, so a post-roll's offset exceeds any parsed hh:mm:ss
     * offset.
     */
    public static final int POST_ROLL_PLACEHOLDER = Integer.MAX_VALUE;

    // Attributes - .XML
    @Attribute
    String timeOffset;  // start            Start time offset of ad break from the beginning of playback.
                        // end              Start time offset of ad break from the end of content playback.
                        // 00:00:00.0       Time offset of ad break from the beginning of the playback.
                        // HH:MM:SS[.MSEC]
                        // Start time offset of ad break in specified relative time within media playback.

    @Attribute
    String breakId;

    @Attribute(required = false)
    String breakType;

    // Objects - .XML
    @ElementList(name = "VAST", required = false)
    @Path("AdSource/VASTAdData")
    List<Ad> ads;

    /**
     * Initialised here so it is never null; hasTrackingEvents depends on that.
     */
    @ElementList(name = "TrackingEvents", required = false, empty = false)
    List<Tracking> trackingList = new ArrayList<Tracking>();

    /**
     * The id attribute of the AdSource child, separate from breakId.
     */
    @Attribute(name = "id", required = false)
    @Path("AdSource")
    String sourceId;

    @Attribute(required = false)
    @Path("AdSource")
    Boolean allowMultipleAds;

    @Attribute(required = false)
    @Path("AdSource")
    Boolean followRedirects;

    /**
     * Text of AdSource/AdTagURI, returned by getAdUri as parsed, without trimming.
     */
    @Element(name = "AdTagURI", required = false)
    @Path("AdSource")
    String adUri;

    public AdBreak() {
    }

    public AdBreak(final String breakId, final String timeOffset) {
        this.breakId = breakId;
        this.timeOffset = timeOffset;
    }

    // Attributes' getters and setters
    public String getBreakId() {
        return valueOrDefault(breakId, null);
    }

    public void setBreakId(final String breakId) {
        this.breakId = breakId;
    }

    /**
     * "start" gives 0, "end" gives 2147483647, and "00:00:50" gives 50000 through
     * TimeUtil.parseTime. Text that fails to parse gives -1. The offset attribute is required by
     * the mapping, so parsed breaks always have it set.
     */
    public long getTimeOffset() {
        long timeOffset;
        switch (this.timeOffset) {
            case PRE_ROLL:
                timeOffset = 0;
                break;
            case POST_ROLL:
                timeOffset = POST_ROLL_PLACEHOLDER;
                break;
            default:
                timeOffset = TimeUtil.parseTime(this.timeOffset);
        }
        return timeOffset;
    }

    public AdBreak setTimeOffset(final String timeOffset) {
        this.timeOffset = timeOffset;
        return this;
    }

    public String getBreakType() {
        return valueOrDefault(breakType, null);
    }

    public AdBreak setBreakType(final String breakType) {
        this.breakType = breakType;
        return this;
    }

    // Elements getters and setters
    public Boolean getAllowMultipleAds() {
        return allowMultipleAds;
    }

    public AdBreak setAllowMultipleAds(final Boolean allowMultipleAds) {
        this.allowMultipleAds = allowMultipleAds;
        return this;
    }

    public Boolean getFollowRedirects() {
        return followRedirects;
    }

    public AdBreak setFollowRedirects(final Boolean followRedirects) {
        this.followRedirects = followRedirects;
        return this;
    }

    public String getSourceId() {
        return sourceId;
    }

    public AdBreak setSourceId(final String sourceId) {
        this.sourceId = sourceId;
        return this;
    }

    public List<Ad> getAds() {
        return ads;
    }

    public AdBreak setAds(final List<Ad> ads) {
        this.ads = ads;
        return this;
    }

    public List<Tracking> getTrackingList() {
        return trackingList;
    }

    /**
     * Copies the given entries into the existing list, and null leaves it empty. Later changes to
     * the caller's list do not reach this break.
     */
    public AdBreak setTrackingList(final List<Tracking> trackingList) {
        this.trackingList.clear();
        if (trackingList != null) {
            this.trackingList.addAll(trackingList);
        }
        return this;
    }

    public boolean hasTrackingEvents() {
        return !trackingList.isEmpty();
    }

    /**
     * The probe carries only the id, and List.indexOf calls probe.equals on each element. So the
     * first ad with that raw id matches whatever its sequence, and null is returned when none
     * matches. The assert runs only with assertions enabled, so ads must be set before calling.
     */
    public Ad getAdById(final String id) {
        assert ads != null : "Field ads is null";
        final int index = ads.indexOf(new Ad(id, null));
        return index != -1 ? ads.get(index) : null;
    }

    /**
     * Same lookup keyed on sequence alone: new Ad(null, "2") matches the first ad whose sequence
     * attribute is "2".
     */
    public Ad getAdBySequence(final String sequence) {
        assert ads != null : "Field ads is null";
        final int index = ads.indexOf(new Ad(null, sequence));
        return index != -1 ? ads.get(index) : null;
    }

    public String getAdUri() {
        return adUri;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        AdBreak ab = (AdBreak) o;

        // Same matching rules as Ad.equals, with breakId in place of id and timeOffset in place of
        // sequence.
        if (breakId != null && timeOffset != null) {
            if (!breakId.equals(ab.breakId)) return false;
            if (!timeOffset.equals(ab.timeOffset)) return false;
        } else if (breakId != null) {
            return breakId.equals(ab.breakId);
        } else if (timeOffset != null) {
            return timeOffset.equals(ab.timeOffset);
        } else if (ab.timeOffset != null) {
            return false;
        }

        return true;
    }

    @Override
    public int hashCode() {
        return breakId.hashCode();
    }

    @Override
    public String toString() {
        final StringBuffer sb = new StringBuffer("AdBreak{\n");
        sb.append("breakId='").append(breakId).append('\'').append("\n");
        sb.append(", breakType='").append(breakType).append('\'').append("\n");
        sb.append(", timeOffset='").append(timeOffset).append('\'').append("\n");
        sb.append(", allowMultipleAds=").append(allowMultipleAds).append("\n");
        sb.append(", followRedirects=").append(followRedirects).append("\n");
        sb.append(", sourceId=").append(sourceId).append("\n");
        sb.append(", ads=").append(ads).append("\n");
        sb.append(", adUri=").append(adUri).append("\n");
        sb.append('}');
        return sb.toString();
    }
}
