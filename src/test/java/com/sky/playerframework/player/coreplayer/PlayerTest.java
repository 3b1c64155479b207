/*
 * Runs Player end to end under Robolectric on HLS playlists written to a temporary folder. A
 * master playlist holds one 800,000 bps 640x360 variant that points at a media playlist of three 2
 * second segments. setUp overrides getLicenceBuffer so the engine can be prepared, and registers
 * Events, which records every state, progress position, error and player info. Engine results
 * reach the listener through the main looper, so waitFor idles that looper until a condition holds
 * or 10 seconds pass. The tests cover a full play to completion, failover to a second URL followed
 * by a report when no URL is left, and when PlayerConfig refuses changes.
 */
package com.sky.playerframework.player.coreplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.lanlaza.nexplayerengine.NexPlayer;
import com.sky.playerframework.player.coreplayer.api.player.ItemType;
import com.sky.playerframework.player.coreplayer.api.player.PlaybackError;
import com.sky.playerframework.player.coreplayer.api.player.PlaybackParams;
import com.sky.playerframework.player.coreplayer.api.player.PlaybackState;
import com.sky.playerframework.player.coreplayer.api.player.PlayerConfig;
import com.sky.playerframework.player.coreplayer.api.player.PlayerInfo;
import com.sky.playerframework.player.coreplayer.common.exception.PlayerConfigException;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PlayerTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private final Events events = new Events();
    private Player player;
    private String stream;

    @Before
    public void setUp() throws IOException {
        write("media.m3u8", "#EXTM3U\n#EXT-X-TARGETDURATION:2\n#EXTINF:2.0,\na.ts\n#EXTINF:2.0,\nb.ts\n#EXTINF:2.0,\nc.ts\n#EXT-X-ENDLIST\n");
        stream = write("master.m3u8", "#EXTM3U\n#EXT-X-STREAM-INF:BANDWIDTH=800000,RESOLUTION=640x360\nmedia.m3u8\n");
        // The engine's licence file is not part of the app; the test starts behind that check.
        player = new Player(RuntimeEnvironment.getApplication()) {
            @Override
            protected String getLicenceBuffer() {
                return "licence";
            }
        };
        // The player must already be prepared straight after construction, before any open.
        assertTrue(player.isPrepared());
        player.addPlayerListener(events);
    }

    @Test
    public void playsAStreamFromOpeningToTheEnd() {
        player.open(new PlaybackParams(stream, ItemType.VOD_OTT));
        waitFor(() -> events.states.contains(PlaybackState.PLAYING));

        // Duration, bitrate and width come from the playlists: 3 × 2.0 s gives 6,000 ms, plus the
        // BANDWIDTH and RESOLUTION attributes.
        assertEquals(6000, events.info.getDuration());
        assertEquals(800000, events.info.getBitrate());
        assertEquals(640, events.info.getVideoSize().width);
        assertTrue(events.states.indexOf(PlaybackState.OPENING) < events.states.indexOf(PlaybackState.OPENED));

        // Advancing 7 seconds of looper time runs past the 6 second end, so a 3,000 ms progress
        // report must have arrived on the way.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));
        assertTrue(events.progress.contains(3000));
        // at the end the player stops and closes the engine, ready for the next item
        int complete = events.states.indexOf(PlaybackState.COMPLETE);
        assertTrue(complete >= 0 && complete < events.states.lastIndexOf(PlaybackState.CLOSED));
        assertTrue(events.errors.isEmpty());
    }

    @Test
    public void failsOverToTheNextUrlAndReportsWhenNoneIsLeft() throws IOException {
        // This path in the temporary folder is never created, so opening it fails.
        String missing = new File(folder.getRoot(), "missing.m3u8").getPath();
        PlaybackParams params = new PlaybackParams(missing, ItemType.VOD_OTT);
        params.setFailoverUrls(new ArrayList<>(Collections.singletonList(stream)));
        player.open(params);
        waitFor(() -> events.states.contains(PlaybackState.PLAYING));
        // The first URL is replaced by the failover URL without any error reaching the listener.
        assertEquals(stream, player.getCurrentStreamUrl());
        assertTrue(events.errors.isEmpty());

        player.stop();
        // After stop the player is prepared again, so the same instance can open a second item.
        assertTrue(player.isPrepared());
        player.open(new PlaybackParams(missing, ItemType.VOD_OTT));
        waitFor(() -> !events.errors.isEmpty());
        // With no failover URLs left, the missing stream is reported once as
        // PLAYBACK_MEDIA_NOT_FOUND, carrying the engine's ERROR_MEDIA_NOT_FOUND integer code.
        assertEquals(PlaybackError.PLAYBACK_MEDIA_NOT_FOUND, events.errors.get(0));
        assertEquals(NexPlayer.NexErrorCode.ERROR_MEDIA_NOT_FOUND.getIntegerCode(), (int) events.codes.get(0));
    }

    @Test
    public void configChangesAreRefusedWhileTheEngineHoldsThem() {
        PlayerConfig config = player.getPlayerConfigInstance();
        // Before any open, setReadTimeout is refused with PlayerConfigException while setHeader is
        // accepted.
        assertThrows(PlayerConfigException.class, () -> config.setReadTimeout(5000));
        config.setHeader("app", "1.0");

        player.open(new PlaybackParams(stream, ItemType.VOD_OTT));
        waitFor(() -> events.states.contains(PlaybackState.OPENED));
        // Once the engine has opened content, header changes are refused too; after stop, both
        // setters work again.
        assertThrows(PlayerConfigException.class, () -> config.setHeader("app", "2.0"));

        player.stop();
        config.setReadTimeout(5000);
        config.setHeader("app", "2.0");
    }

    private String write(String name, String text) throws IOException {
        File file = new File(folder.getRoot(), name);
        try (FileWriter writer = new FileWriter(file)) {
            writer.write(text);
        }
        return file.getPath();
    }

    /** The engine opens content on its own thread; its results arrive through the main looper. */
    private static void waitFor(Condition condition) {
        // The deadline is in real time, checked between looper idles with 10 ms sleeps so the
        // engine's own thread can make progress.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.holds() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // An interrupt fails the test instead of being swallowed.
                throw new AssertionError(e);
            }
        }
        // Checked once more after the loop, so a timeout fails with a message instead of returning
        // quietly.
        assertTrue("condition not met in time", condition.holds());
    }

    private interface Condition {
        boolean holds();
    }

    /**
     * Each list keeps arrival order, so tests can compare the indexes of states to check their
     * order.
     */
    static final class Events extends DefaultPlayerListener {
        final List<PlaybackState> states = new ArrayList<>();
        final List<Integer> progress = new ArrayList<>();
        final List<PlaybackError> errors = new ArrayList<>();
        final List<Integer> codes = new ArrayList<>();
        /**
         * Only the most recent player info is kept.
         */
        PlayerInfo info;

        @Override
        public void onPlaybackStateChanged(PlaybackState state) {
            states.add(state);
        }

        @Override
        public void onPlayerInfo(PlayerInfo source, PlaybackParams params) {
            info = source;
        }

        @Override
        public void onProgress(int position) {
            progress.add(position);
        }

        @Override
        public void onPlaybackError(PlaybackError error, int errorCode) {
            errors.add(error);
            // errors and codes grow together, so the same index pairs an error with its engine
            // code.
            codes.add(errorCode);
        }
    }
}
