package com.sky.playerframework.player.addons.adverts.freewheel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.sky.playerframework.player.addons.adverts.core.AdvertPlaybackCallback;
import com.sky.playerframework.player.addons.adverts.core.OttPlaybackParams;
import com.sky.playerframework.player.addons.adverts.freewheel.lib.model.AdBreakTrackingEvents;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FreewheelPluginTest {

    private static FreewheelPlugin plugin(Integer[] cues, int playheadMs) {
        FreewheelPlugin plugin = FreewheelPlugin.getInstance();
        plugin.currentBreak = null;
        plugin.cuePoints = cues;
        plugin.playheadMs = playheadMs;
        return plugin;
    }

    /** The plugin is the app's one: the next play finds it as a stop leaves it. */
    @After
    public void tearDown() {
        FreewheelPlugin.getInstance().stop();
    }

    /** Clips interleave breaks and content: with a pre-roll, break 1, content 2, break 3, content 4. */
    @Test
    public void positionInClipsAndPartsFollowsThePlayheadAndTheBreaks() {
        FreewheelPlugin withPreRoll = plugin(new Integer[] {0, 600000}, 300000);
        assertEquals(1, withPreRoll.getCurrentPartIndex());
        assertEquals(2, withPreRoll.getCurrentClipIndex());

        withPreRoll.currentBreak = new AdBreakTrackingEvents("mid", 600000);
        assertTrue(withPreRoll.isAdvertActive());
        assertEquals(3, withPreRoll.getCurrentClipIndex());

        FreewheelPlugin midRollOnly = plugin(new Integer[] {600000}, 300000);
        assertEquals(1, midRollOnly.getCurrentPartIndex());
        assertEquals(1, midRollOnly.getCurrentClipIndex());
        midRollOnly.playheadMs = 700000;
        assertEquals(2, midRollOnly.getCurrentPartIndex());
        assertEquals(3, midRollOnly.getCurrentClipIndex());

        FreewheelPlugin noAdverts = plugin(null, 1000);
        assertEquals(1, noAdverts.getCurrentPartIndex());
        assertEquals(1, noAdverts.getCurrentClipIndex());
    }

    @Test
    public void openingWhileAnAdvertPlaysHandsBackTheParamsWithoutAskingForAdverts() {
        FreewheelPlugin plugin = plugin(new Integer[] {0}, 0);
        plugin.currentBreak = new AdBreakTrackingEvents("pre", 0);
        OttPlaybackParams params = new OttPlaybackParams();
        final OttPlaybackParams[] opened = new OttPlaybackParams[1];
        plugin.open(params, new AdvertPlaybackCallback() {
            @Override
            public void onPlaybackParamsReady(OttPlaybackParams playbackParams) {
                opened[0] = playbackParams;
            }
        });
        assertSame(params, opened[0]);
    }
}
