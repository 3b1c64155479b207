/*
 * Tests VelnodexAdvertProvider and the failover helpers next to it. Each provider gets an Executor
 * that runs every task at once on the calling thread. Opened keeps the params handed back, and its
 * latch lets a test wait up to 10 seconds for them. Overlay ignores every call except the click
 * listener, which it keeps. The tests cover opening a stream with no advert session and starting a
 * clickable advert after a pause and resume. They also cover how FailoverController's static last
 * failover time and the expiry setting decide isEnabled, and how PlaybackFailoverHandler swaps in
 * the failover URL.
 */
package com.sky.playerframework.player.addons.adverts.yospace;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.sky.playerframework.player.addons.adverts.core.AdvertOverlay;
import com.sky.playerframework.player.addons.adverts.core.AdvertPlaybackCallback;
import com.sky.playerframework.player.addons.adverts.core.AdvertPlayerListener;
import com.sky.playerframework.player.addons.adverts.core.AdvertsConfig;
import com.sky.playerframework.player.addons.adverts.core.OttPlaybackParams;
import com.sky.playerframework.player.coreplayer.api.player.PlaybackState;
import com.velnodex.android.hls.analytic.advert.Advert;
import com.velnodex.android.hls.analytic.advert.LinearCreative;
import com.velnodex.android.hls.analytic.advert.VideoClicks;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class VelnodexAdvertProviderTest {

    /** Keeps the params that the player is told to open. */
    private static final class Opened implements AdvertPlaybackCallback {
        /**
         * Counted down once when the params arrive, so a test waits with a timeout instead of
         * assuming the callback has already run.
         */
        final CountDownLatch latch = new CountDownLatch(1);
        OttPlaybackParams params;

        @Override
        public void onPlaybackParamsReady(OttPlaybackParams playbackParams) {
            params = playbackParams;
            latch.countDown();
        }
    }

    private static final class Overlay implements AdvertOverlay {
        /**
         * Keeps whatever listener initialize registered, so a test can check that the provider
         * itself listens for advert clicks.
         */
        AdvertPlayerListener listener;

        @Override public void setOnClickAdvertListener(AdvertPlayerListener listener) { this.listener = listener; }
        @Override public void setConfigData(AdvertsConfig configData) { }
        @Override public void setClickThroughUrl(String clickUrl) { }
        @Override public void setOverlayVisible(boolean visible) { }
        @Override public void setRemainingTime(int remainingSeconds) { }
        @Override public void setCountdown(int current, int total) { }
        @Override public void showSkipTime(long seconds) { }
        @Override public void showSkipButton(View.OnClickListener clickListener) { }
        @Override public void hideSkipButton() { }
        @Override public void notifyComplete() { }
        @Override public void destroy() { }
    }

    @After
    public void forgetFailovers() {
        // The last failover time is static, so it is reset to 0 after each test to stop one test's
        // failover from changing the next.
        FailoverController.setLastFailoverTime(0);
    }

    @Test
    public void withoutAnAdvertSessionTheStreamPlaysOnItsOwnUrl() throws Exception {
        AdvertsSettings settings = new AdvertsSettings();
        settings.timedId3Key = "id3";
        settings.assetId = "asset";
        settings.assetPartner = "partner";
        // This executor runs each submitted task immediately on the test thread.
        VelnodexAdvertProvider provider = new VelnodexAdvertProvider(new Executor() {
            @Override
            public void execute(Runnable command) {
                command.run();
            }
        });
        Overlay overlay = new Overlay();
        // Even with null for its second and last arguments, initialize registers the provider as
        // the overlay's click listener.
        provider.initialize(settings, null, overlay, "tag", null);
        assertSame(provider, overlay.listener);

        OttPlaybackParams params = new OttPlaybackParams();
        params.setUrl("http://localhost/stream.m3u8");
        Opened opened = new Opened();
        provider.open(params, opened);

        // With no advert session, the same params come back with the URL untouched and the timed
        // ID3 key copied from the settings.
        assertTrue(opened.latch.await(10, TimeUnit.SECONDS));
        assertSame(params, opened.params);
        assertEquals("http://localhost/stream.m3u8", params.getUrl());
        assertEquals("id3", params.getTimedID3Key());
        assertFalse(provider.isAdvertActive());
        // stop must clear the session holder, so getSession returns null afterwards.
        provider.stop();
        assertNull(provider.session.getSession());
    }

    @Test
    public void afterAPauseAndAResumeTheNextAdvertCanBeClicked() throws Exception {
        VelnodexAdvertProvider provider = new VelnodexAdvertProvider(new Executor() {
            @Override
            public void execute(Runnable command) {
                command.run();
            }
        });
        provider.initialize(new AdvertsSettings(), null, new Overlay(), "tag", null);
        OttPlaybackParams params = new OttPlaybackParams();
        params.setUrl("http://localhost/stream.m3u8");
        Opened opened = new Opened();
        provider.open(params, opened);
        assertTrue(opened.latch.await(10, TimeUnit.SECONDS));

        // A pause followed by PLAYING must still leave the provider able to take a new advert
        // start.
        provider.onStateChanged(PlaybackState.PAUSED);
        provider.onStateChanged(PlaybackState.PLAYING);
        // The creative carries a click-through URL in its VideoClicks, so the started advert has
        // something to click.
        LinearCreative creative = new LinearCreative("c", "a", 1, null, "00:00:10", null, null,
                new VideoClicks("http://localhost/click", null, null), null, null, null);
        // Calling the listener directly starts an advert without any stream metadata, after which
        // isAdvertActive must be true.
        provider.listener.onAdvertStart(Advert.create("a_YO_b", "00:00:10", 1, null, null, null, null, null, null,
                null, creative, null, null, false, null));
        assertTrue(provider.isAdvertActive());
        provider.stop();
    }

    @Test
    public void afterAFailoverPlaybackStaysOnTheFailoverStreamUntilItExpires() {
        AdvertsSettings settings = new AdvertsSettings();
        // With no failover recorded, an expiry of 5 minutes leaves isEnabled true.
        settings.failoverExpiryMinutes = 5;
        assertTrue(FailoverController.isEnabled(settings));
        // A failover 1 minute ago falls inside the 5 minute window, so isEnabled is false. An
        // expiry of 0 makes it true again whatever time is recorded.
        FailoverController.setLastFailoverTime(System.currentTimeMillis() - TimeUnit.MINUTES.toMillis(1));
        assertFalse(FailoverController.isEnabled(settings));
        settings.failoverExpiryMinutes = 0;
        assertTrue(FailoverController.isEnabled(settings));

        OttPlaybackParams params = new OttPlaybackParams();
        params.setUrl("primary");
        params.setVelnodexFailoverUrl("secondary");
        Opened opened = new Opened();
        // open moves the failover URL into the main URL, clears the failover field and returns the
        // same params object to the callback.
        new PlaybackFailoverHandler().open(params, opened);
        assertSame(params, opened.params);
        assertEquals("secondary", params.getUrl());
        assertNull(params.getVelnodexFailoverUrl());
    }
}
