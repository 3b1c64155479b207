/*
 * Feeds RestartHandler playback parameter changes and programme event data in order, and records
 * every RestartState that it announces to its listeners. The announced state depends on both
 * inputs: the item type of the current playback and whether the current programme is restartable.
 * A disabled handler announces nothing and keeps no parameters for returning to live.
 */
package com.welravel.uma.app.video.restart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.sky.playerframework.player.coreplayer.api.player.ItemType;
import com.sky.playerframework.player.coreplayer.api.player.PlaybackParams;
import com.sky.playerframework.player.coreplayer.common.player.events.EventData;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

/**
 * The restart button: hidden until the programme on a live channel may be restarted, "watch from
 * start" then, and "watch live" while a restarted programme plays.
 */
public class RestartHandlerTest {

    /**
     * States in the order the listeners hear them, across one test.
     */
    private final List<RestartState> shown = new ArrayList<>();

    private RestartHandler handler(boolean enabled) {
        RestartHandler handler = new RestartHandler(enabled, null, null, null, null, null, null);
        // The listener list is reached directly, so each announced event's state is appended to
        // shown.
        handler.listeners.add(event -> shown.add(event.state));
        return handler;
    }

    private static EventData event(String id, boolean restartable) {
        EventData event = new EventData();
        event.presentId = id;
        event.restartable = restartable;
        return event;
    }

    @Test
    public void buttonFollowsChannelAndProgramme() {
        RestartHandler handler = handler(true);
        handler.onParamsChanged(null, new PlaybackParams("live", ItemType.LINEAR_OTT));
        handler.onEventData(event("news", false));
        handler.onEventData(event("film", true));
        handler.onParamsChanged(null, new PlaybackParams("restart", ItemType.LINEAR_RESTART_OTT));
        // Four inputs give four announcements. The live channel and the programme that is not
        // restartable both give HIDDEN, the restartable programme gives LINEAR_RESTART, and
        // switching to restart playback gives RETURN_TO_LIVE.
        assertEquals(java.util.Arrays.asList(RestartState.HIDDEN, RestartState.HIDDEN,
                RestartState.LINEAR_RESTART, RestartState.RETURN_TO_LIVE), shown);
        assertTrue(handler.isLinearRestart());
        // The event data outlives the later params change, so the handler still holds the
        // programme that was restarted.
        assertEquals("film", handler.eventData.presentId);
    }

    @Test
    public void disabledHandlerShowsNothingAndReturnToLiveNeedsParams() {
        RestartHandler handler = handler(false);
        handler.onParamsChanged(null, new PlaybackParams("restart", ItemType.LINEAR_RESTART_OTT));
        handler.onEventData(event("film", true));
        assertTrue(shown.isEmpty());
        // The disabled handler was given restart params above and still throws
        // IllegalStateException, so params passed to a disabled handler are not kept.
        try {
            handler.performReturnToLive();
            fail();
        } catch (IllegalStateException expected) {
            // playbackParams is set by the player fragment before any restart
        }
    }
}
