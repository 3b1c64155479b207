/*
 * One pair of event sources per session. The fields are final, so listeners attached to them stay
 * attached for as long as this object is used.
 */
package com.sky.playerframework.player.addons.adverts.yospace.session;

import com.velnodex.hls.TimedMetadata;
import com.velnodex.hls.player.PlayerState;
import com.velnodex.util.event.EventSourceImpl;

/**
 * The sources through which the player's timed metadata and state changes reach one session.
 */
public class SessionSources {

    public final EventSourceImpl<TimedMetadata> timedMetadataSource = new EventSourceImpl<>();
    public final EventSourceImpl<PlayerState> playerStateSource = new EventSourceImpl<>();
}
