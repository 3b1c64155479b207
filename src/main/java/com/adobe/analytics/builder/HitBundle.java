/*
 * Gathers every payload group of one tracking hit into one object, taking session-wide groups from
 * the constructor arguments and per-hit groups from a HitBuilder. Model groups such as
 * PlaybackEvent and StreamInfo are rebuilt through copy constructors. Later setter calls on the
 * source objects therefore do not reach the bundle, while payload and auth stay shared references.
 */
package com.adobe.analytics.builder;

/**
 * Copies of all payload groups that make up one tracking hit.
 */

public final class HitBundle {


public com.adobe.analytics.model.hit.ServerConfig serverConfig;
public com.adobe.analytics.model.hit.UserInfo userInfo;
public com.adobe.analytics.model.hit.AamData aamData;
    public com.adobe.analytics.model.hit.UserIdentity userIdentity;
    public com.adobe.analytics.media.tracking.core.data.hit.model.CustomData custom;


public com.adobe.analytics.model.hit.SessionEvent sessionEvent;
public com.adobe.analytics.model.hit.PlaybackEvent playbackEvent;
public com.adobe.analytics.media.tracking.core.data.hit.model.EventInfo eventInfo;
public com.adobe.analytics.model.hit.StreamType streamType;
public com.adobe.analytics.model.hit.StreamInfo streamInfo;



public Object payload;
public com.adobe.heartbeat.base.MediaItem auth;
public Boolean flag;

/**
 * hitBuilder must be non-null because its fields are read directly. A null serverConfig, userInfo,
 * aamData or sessionEvent instead yields a default group with empty strings and an empty parameter
 * map.
 */
public HitBundle(com.adobe.analytics.model.hit.ServerConfig serverConfig, com.adobe.analytics.model.hit.UserInfo userInfo, final com.adobe.analytics.model.hit.AamData aamData, final com.adobe.analytics.media.tracking.core.data.hit.model.CustomData custom,
                 final com.adobe.analytics.model.hit.SessionEvent sessionEvent,
                 final HitBuilder hitBuilder) {
    this.serverConfig = new com.adobe.analytics.model.hit.ServerConfig(serverConfig);
    this.userInfo = new com.adobe.analytics.model.hit.UserInfo(userInfo);
    this.aamData = new com.adobe.analytics.model.hit.AamData(aamData);

    this.userIdentity = new com.adobe.analytics.model.hit.UserIdentity(hitBuilder.userIdentity);
    this.custom = new com.adobe.analytics.media.tracking.core.data.hit.model.CustomData(custom);

    this.sessionEvent = new com.adobe.analytics.model.hit.SessionEvent(sessionEvent);
    // The copy calls every setter, so all seven event keys land in its params. A builder event
    // that holds only type, duration, ts and playhead gains id "", source "" and prev_ts -1 here.
    this.playbackEvent = new com.adobe.analytics.model.hit.PlaybackEvent(hitBuilder.event);
    this.eventInfo = new com.adobe.analytics.media.tracking.core.data.hit.model.EventInfo(hitBuilder.eventInfo);
    this.streamType = new com.adobe.analytics.model.hit.StreamType(hitBuilder.streamType);
    this.streamInfo = new com.adobe.analytics.model.hit.StreamInfo(hitBuilder.streamInfo);

    // payload and auth are assigned, not copied, so the bundle and the builder share these
    // objects.
    this.payload = hitBuilder.payload;
    this.auth = hitBuilder.auth;
    // The primitive ready is boxed into the Boolean flag.
    this.flag = hitBuilder.ready;
}

}
