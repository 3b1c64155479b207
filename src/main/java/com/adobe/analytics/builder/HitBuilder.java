/*
 * Captures one playback event and the per-hit groups taken from a hit context, for a HitBundle to
 * copy later along with the session-wide groups. The constructor fills every field in one pass and
 * sets ready last, so a HitBundle built from it gets true in its flag.
 */
package com.adobe.analytics.builder;

public final class HitBuilder {



    public com.adobe.analytics.model.hit.PlaybackEvent event;

        public com.adobe.analytics.media.tracking.core.data.hit.model.EventInfo eventInfo;
        com.adobe.analytics.model.hit.StreamType streamType;
        public com.adobe.analytics.model.hit.StreamInfo streamInfo;
        com.adobe.analytics.model.hit.UserIdentity userIdentity;





    public Object payload;
    com.adobe.heartbeat.base.MediaItem auth;

    public boolean ready;

    public HitBuilder(final com.adobe.analytics.media.tracking.core.data.context.HitContext context,final String eventName, double pH, final Object payload, final com.adobe.heartbeat.base.MediaItem auth) {
        // Built from null, the event starts with an empty parameter map. Only type, duration, ts
        // and playhead are then put, so id, source and prev_ts are absent from its params.
        event = new com.adobe.analytics.model.hit.PlaybackEvent(null);
        event.setType(eventName);
        event.setDuration(0);
        // ts is the current wall-clock time in milliseconds since the epoch.
        event.setTs(new java.util.Date().getTime());
        event.setPlayhead(pH);

        eventInfo = new  com.adobe.analytics.media.tracking.core.data.hit.model.EventInfo(context.eventInfo);
        streamType = new com.adobe.analytics.model.hit.StreamType(context.streamType);
        streamInfo = new com.adobe.analytics.model.hit.StreamInfo(context.streamInfo);

        userIdentity = new com.adobe.analytics.model.hit.UserIdentity(context.userIdentity);

        this.payload = payload;
        this.auth = auth;

        ready = true;
    }

}
