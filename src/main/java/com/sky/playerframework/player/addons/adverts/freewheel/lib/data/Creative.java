/*
 * Maps a Creative element, lifting the contents of its Linear child onto this class through @Path.
 * These are the skipoffset attribute, tracking events, the VideoClicks click-through and
 * click-tracking entries, media files and the Duration text. getDuration parses the duration into
 * milliseconds on each call. isEmpty reports whether any media file came through, which
 * Ad.hasMediaFiles uses. Equality and hash use only the AdID, the raw duration string and the
 * click-through, so two creatives with different media or tracking lists can be equal.
 */
package com.sky.playerframework.player.addons.adverts.freewheel.lib.data;

import com.sky.playerframework.player.addons.adverts.freewheel.lib.util.TimeUtil;

import static com.sky.playerframework.player.addons.adverts.freewheel.lib.util.StringUtil.valueOrDefault;

import java.util.List;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Path;
import org.simpleframework.xml.Root;
import org.simpleframework.xml.Text;

@Root(name = "Creative")
public class Creative {
    // Attributes - .XML
    @Attribute(name = "AdID", required = false)
    String id;
    /**
     * Returned untouched by getSkipOffset; it is not parsed into milliseconds.
     */
    @Attribute(name = "skipoffset", required = false)
    @Path("Linear")
    String skipOffset;

    // Objects - .XML
    @ElementList(name = "TrackingEvents", required = false)
    @Path("Linear")
    List<Tracking> trackingList;

    @Element(name = "ClickThrough", required = false)
    @Path("Linear/VideoClicks")
    ClickThrough clickThrough;

    /**
     * inline = true reads ClickTracking elements sitting directly under VideoClicks, with no
     * wrapping list element.
     */
    @ElementList(entry = "ClickTracking", inline = true, required = false)
    @Path("Linear/VideoClicks")
    List<ClickTracking> clickTrackingList;

    @ElementList(name = "MediaFiles", required = false)
    @Path("Linear")
    List<MediaFile> mediaFileList;

    /**
     * data = true writes the duration as CDATA when serialised.
     */
    @Path("Linear/Duration")
    @Text(required = false, data = true)
    String duration;

    public Creative() {
    }

    public Creative(final String id, final String duration) {
        this.id = id;
        this.duration = duration;
    }

    // Attributes' getters and setters
    public String getId() {
        return valueOrDefault(id, null);
    }

    public void setId(final String id) {
        this.id = id;
    }

    // Creative elements' getters and setters
    public List<Tracking> getTrackingList() {
        return trackingList;
    }

    public Creative setTrackingList(final List<Tracking> trackingList) {
        this.trackingList = trackingList;
        return this;
    }

    public ClickThrough getClickThrough() {
        return clickThrough;
    }

    public void setClickThrough(final ClickThrough clickThrough) {
        this.clickThrough = clickThrough;
    }

    public List<ClickTracking> getClickTrackingList() {
        return clickTrackingList;
    }

    public Creative setClickTrackingList(final List<ClickTracking> clickTrackingList) {
        this.clickTrackingList = clickTrackingList;
        return this;
    }

    public List<MediaFile> getMediaFileList() {
        return mediaFileList;
    }

    public Creative setMediaFileList(final List<MediaFile> mediaFileList) {
        this.mediaFileList = mediaFileList;
        return this;
    }

    /**
     * Null for a missing, blank or "null" duration. Otherwise the text is parsed on each call, so
     * "00:00:30" gives 30000, and unparseable text gives -1 rather than null.
     */
    public Long getDuration() {
        return duration == null || "null".equals(duration) || duration.trim().length() <= 0 ?
                null : Long.valueOf(TimeUtil.parseTime(duration));
    }

    public void setDuration(final String duration) {
        this.duration = duration;
    }

    /**
     * True when MediaFiles was absent or had no entries.
     */
    public boolean isEmpty() {
        return mediaFileList == null || mediaFileList.isEmpty();
    }

    /**
     * False for both a missing and an empty TrackingEvents element.
     */
    public boolean hasTrackingEvents() {
        return trackingList != null && !trackingList.isEmpty();
    }

    public String getSkipOffset() {
        return skipOffset;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Creative creative = (Creative) o;

        // Each field is compared null-safely, so two nulls count as equal.
        if (id != null ? !id.equals(creative.id) : creative.id != null) return false;
        if (duration != null ? !duration.equals(creative.duration) : creative.duration != null)
            return false;
        return !(clickThrough != null ? !clickThrough.equals(creative.clickThrough) : creative.clickThrough != null);

    }

    @Override
    public int hashCode() {
        // Uses the same three fields as equals, so equal creatives hash alike.
        int result = id != null ? id.hashCode() : 0;
        result = 31 * result + (duration != null ? duration.hashCode() : 0);
        result = 31 * result + (clickThrough != null ? clickThrough.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        final StringBuffer sb = new StringBuffer("Creative{\n");
        sb.append("id='").append(id).append('\'').append("\n");
        sb.append(", duration='").append(duration).append('\'').append("\n");
        sb.append(", trackingList=").append(trackingList).append("\n");
        sb.append(", clickThrough=").append(clickThrough).append("\n");
        sb.append(", clickTrackingList=").append(clickTrackingList).append("\n");
        sb.append(", mediaFileList=").append(mediaFileList).append("\n");
        sb.append('}');
        return sb.toString();
    }
}
