/*
 * Exercises FreewheelPlugin, whose single instance comes from getInstance. The tests write its
 * package-visible fields (cue points, playhead, current break, playback params) directly and then
 * call its methods. plugin() resets those fields before each use and tearDown calls stop, because
 * the same instance carries its state from one test to the next. The tests cover how the clip and
 * part indexes follow the playhead and the break cues, and that open returns the given params
 * while a break is current. They also check that onComplete passes over an advert offering only a
 * video/x-flv file and opens the next advert's video/mp4 file.
 */
package com.sky.playerframework.player.addons.adverts.freewheel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.sky.playerframework.player.addons.adverts.core.AdvertOverlay;
import com.sky.playerframework.player.addons.adverts.core.AdvertPlaybackCallback;
import com.sky.playerframework.player.addons.adverts.core.AdvertSettings;
import com.sky.playerframework.player.addons.adverts.core.OttPlaybackParams;
import com.sky.playerframework.player.addons.adverts.freewheel.lib.AdConstants;
import com.sky.playerframework.player.addons.adverts.freewheel.lib.model.AdBreakTrackingEvents;
import com.sky.playerframework.player.addons.adverts.freewheel.lib.model.AdagioConfigParams;
import com.sky.playerframework.player.addons.adverts.freewheel.lib.model.TrackingEvents;
import com.sky.playerframework.player.coreplayer.api.player.PlaybackParams;
import com.sky.playerframework.player.coreplayer.api.player.PlayerInterface;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class FreewheelPluginTest {

    /**
     * Prepares the shared instance. Clearing currentBreak means no break counts as playing,
     * cuePoints holds the break offsets in ms (null for no adverts), and playheadMs is the content
     * position.
     */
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
        // stop leaves the shared instance as a stopped app would, so the next test does not
        // inherit a session or a current break.
        FreewheelPlugin.getInstance().stop();
    }

    /** Clips interleave breaks and content: with a pre-roll, break 1, content 2, break 3, content 4. */
    @Test
    public void positionInClipsAndPartsFollowsThePlayheadAndTheBreaks() {
        // Cues at 0 and 600,000 ms with the playhead at 300,000: the pre-roll is clip 1, so
        // content part 1 is clip 2.
        FreewheelPlugin withPreRoll = plugin(new Integer[] {0, 600000}, 300000);
        assertEquals(1, withPreRoll.getCurrentPartIndex());
        assertEquals(2, withPreRoll.getCurrentClipIndex());

        // Setting a current break makes an advert active, and the break at 600,000 ms, the second
        // break, is clip 3.
        withPreRoll.currentBreak = new AdBreakTrackingEvents("mid", 600000);
        assertTrue(withPreRoll.isAdvertActive());
        assertEquals(3, withPreRoll.getCurrentClipIndex());

        // Without a pre-roll, content before the 600,000 ms cue is both part 1 and clip 1. At
        // 700,000 ms it is part 2 and, after the break as clip 2, clip 3.
        FreewheelPlugin midRollOnly = plugin(new Integer[] {600000}, 300000);
        assertEquals(1, midRollOnly.getCurrentPartIndex());
        assertEquals(1, midRollOnly.getCurrentClipIndex());
        midRollOnly.playheadMs = 700000;
        assertEquals(2, midRollOnly.getCurrentPartIndex());
        assertEquals(3, midRollOnly.getCurrentClipIndex());

        // With null cues the whole item is one part and one clip.
        FreewheelPlugin noAdverts = plugin(null, 1000);
        assertEquals(1, noAdverts.getCurrentPartIndex());
        assertEquals(1, noAdverts.getCurrentClipIndex());
    }

    @Test
    public void openingWhileAnAdvertPlaysHandsBackTheParamsWithoutAskingForAdverts() {
        FreewheelPlugin plugin = plugin(new Integer[] {0}, 0);
        // Setting a pre-roll as currentBreak puts the plugin mid-advert; open must then pass the
        // very same params object to the callback.
        plugin.currentBreak = new AdBreakTrackingEvents("pre", 0);
        OttPlaybackParams params = new OttPlaybackParams();
        // A one-element array lets the anonymous callback record its argument, because captured
        // locals must be final.
        final OttPlaybackParams[] opened = new OttPlaybackParams[1];
        plugin.open(params, new AdvertPlaybackCallback() {
            @Override
            public void onPlaybackParamsReady(OttPlaybackParams playbackParams) {
                opened[0] = playbackParams;
            }
        });
        assertSame(params, opened[0]);
    }

    @Test
    public void anAdvertWithoutAPlayableFileIsSkippedForTheNextOne() throws Exception {
        final List<String> opened = new ArrayList<>();
        // One handler serves both proxies. It records the URL of the PlaybackParams passed to any
        // method named open and returns null for every other call.
        InvocationHandler handler = new InvocationHandler() {
            @Override
            public Object invoke(Object proxy, Method method, Object[] args) {
                if (method.getName().equals("open")) {
                    opened.add(((PlaybackParams) args[0]).getUrl());
                }
                return null;
            }
        };
        PlayerInterface player = (PlayerInterface) Proxy.newProxyInstance(PlayerInterface.class.getClassLoader(), new Class<?>[] {PlayerInterface.class}, handler);
        AdvertOverlay overlay = (AdvertOverlay) Proxy.newProxyInstance(AdvertOverlay.class.getClassLoader(), new Class<?>[] {AdvertOverlay.class}, handler);
        FreewheelPlugin plugin = plugin(new Integer[] {0}, 0);
        // The settings stub records nothing and reports no viewed breaks for any content.
        plugin.initAdvertSession(new FreewheelConfig(), player, overlay, 0, "id", new AdvertSettings() {
            @Override public void addViewedBreak(String contentId, long breakPosition) { }
            @Override public Set<Long> getViewedBreaks(String contentId) { return new HashSet<>(); }
        });
        plugin.ottPlaybackParams = new OttPlaybackParams();
        AdConstants adapter = new AdConstants();
        adapter.config = new AdagioConfigParams();
        AdBreakTrackingEvents preRoll = new AdBreakTrackingEvents("pre", 0);
        TrackingEvents unplayable = new TrackingEvents();
        // The first advert offers only a video/x-flv file and the second a video/mp4 one. The list
        // order is the play order.
        unplayable.mediaFileMap = Collections.singletonMap("video/x-flv", Arrays.asList("http://localhost/1.flv"));
        TrackingEvents playable = new TrackingEvents();
        playable.mediaFileMap = Collections.singletonMap("video/mp4", Arrays.asList("http://localhost/2.mp4"));
        preRoll.adverts = Arrays.asList(unplayable, playable);
        // Breaks are keyed by their offset in ms, so the pre-roll sits under 0 in the adapter's
        // advertBreaks map.
        adapter.advertBreaks.put(0, preRoll);
        // freewheelAdapter is private, so reflection swaps the prepared adapter in for the
        // plugin's own.
        Field field = FreewheelPlugin.class.getDeclaredField("freewheelAdapter");
        field.setAccessible(true);
        field.set(plugin, adapter);

        // Completing with the playhead at the pre-roll cue moves on to that break's adverts. Only
        // the mp4 URL may reach open, which shows the flv advert was passed over rather than
        // opened.
        plugin.onComplete();
        assertEquals(Arrays.asList("http://localhost/2.mp4"), opened);
    }
}
