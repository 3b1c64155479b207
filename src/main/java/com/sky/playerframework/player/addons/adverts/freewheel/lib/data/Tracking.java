/*
 * Binds one Tracking XML element: an optional event attribute and an optional CDATA text URL. The
 * event is stored as the raw string and turned into a TrackingEventType only when read. Equality
 * and hashing look at the event string alone, so two entries with the same event but different
 * URLs are equal.
 */
package com.sky.playerframework.player.addons.adverts.freewheel.lib.data;

import com.sky.playerframework.player.addons.adverts.freewheel.lib.model.TrackingEventType;
import com.sky.playerframework.player.addons.adverts.freewheel.lib.util.StringUtil;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Root;
import org.simpleframework.xml.Text;

/**
 * Tracking information for an ad.
 */
@Root(name = "Tracking")
public class Tracking {

    @Attribute(required = false)
    String event;
    @Text(required = false, data = true)
    String url;

    public Tracking() {
    }

    /**
     * eventType must be non-null, because its type string is read at once.
     */
    public Tracking(TrackingEventType eventType) {
        this.event = eventType.getType();
    }

    public void setEvent(String event) {
        this.event = event;
    }

    public TrackingEventType getEvent() {
        // A missing event, the literal text "null" or a blank value each yield null. Otherwise the
        // text is trimmed before the lookup, so surrounding spaces in the attribute do not affect
        // the match.
        return this.event == null || "null".equals(this.event) || this.event.trim().length() <= 0 ? null : TrackingEventType.getByType(this.event.trim());
    }

    public Tracking setEvent(TrackingEventType trackingEventType) {
        this.event = trackingEventType.getType();
        return this;
    }

    public String getUrl() {
        return StringUtil.valueOrDefault(url, null);
    }

    public Tracking setUrl(String url) {
        this.url = url;
        return this;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Tracking tracking = (Tracking) o;

        return event != null ? event.equals(tracking.event) : tracking.event == null;
    }

    @Override
    public int hashCode() {
        return event != null ? event.hashCode() : 0;
    }

    @Override
    public String toString() {
        StringBuffer sb = new StringBuffer();

        sb.append("Tracking{\n");
        sb.append("event='").append(event).append('\'').append("\n");
        sb.append(", url='").append(url).append('\'').append("\n");
        sb.append('}');

        return sb.toString();
    }
}
