/*
 * Holds the session id and puts it under "sid". Its component name is "event", the same name
 * PlaybackEvent uses.
 */
package com.adobe.analytics.model.hit;

/**
 * Session ID details
 *
 */

public final class SessionEvent extends com.adobe.analytics.model.hit.TrackingPayload {

    public java.lang.String sid;

    public SessionEvent() {
        this(null);
    }

    public SessionEvent(com.adobe.analytics.model.hit.SessionEvent other) {
        super("event");

        if (other != null) {
            setSid(other.sid);
        } else {
            // A default instance has sid "" but no "sid" entry in params.
            sid = "";
        }
    }

    public final void setSid(java.lang.String value) {
        sid = value;
        put("sid", value, null);
    }


}
