/*
 * Plays a live channel from a cold app start and checks what each analytics library recorded.
 * Adobe heartbeat hits go to DataTracker.sent, Conviva sessions to Client.sent and comScore events
 * to StreamSense.sent. Those lists are static and keep growing across tests, so the test notes
 * their sizes first and looks only past them. standIns starts in the field initializer, which is
 * why the constructor declares Exception; tearDown clears the playback flag, resets the app and
 * stops the servers.
 */
package com.welravel.uma.app.video;

import android.app.Activity;
import android.os.Looper;
import android.view.MotionEvent;
import android.widget.SeekBar;

import com.adobe.media.heartbeat.plugins.data.DataTracker;
import com.comscore.streaming.StreamSense;
import com.comscore.streaming.StreamSenseEventType;
import com.conviva.api.Client;
import com.sky.playerframework.player.coreplayer.api.player.ItemType;
import com.sky.vault.VaultApi;
import com.welravel.skyq.R;
import com.welravel.uma.SkyQUmaApplication;
import com.welravel.uma.UmaApplicationBase;
import com.welravel.uma.app.StartedApp;
import com.welravel.uma.app.configuration.model.UmaConfigurationModel;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import standin.StandIns;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * One play from the app's start, with the stand-ins: paused, resumed, sought and left. The Adobe
 * heartbeat, Conviva and comScore stand-ins record it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-port-xhdpi")
public class PlaybackAnalyticsTest {
    /**
     * JUnit makes a new instance for each test, so each test gets its own servers.
     */
    private final StandIns standIns = StandIns.start();

    public PlaybackAnalyticsTest() throws Exception {
    }

    @After
    public void tearDown() throws Exception {
        UmaApplicationBase.setPlaybackActive(false);
        StartedApp.reset();
        standIns.stop();
    }

    /**
     * Fifty rounds of advancing the looper 20 ms and sleeping 20 ms give about a second of both
     * looper time and real time, for the player's threads and the callbacks they post.
     */
    private static void idle() throws InterruptedException {
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
    }

    @Test
    public void onePlayIsMeasuredFromItsStartToItsEnd() throws Exception {
        // Baseline sizes, since earlier tests' records stay in these static lists.
        int hits = DataTracker.sent.size();
        int sessions = Client.sent.size();
        int events = StreamSense.sent.size();
        StartedApp.firstStart();
        StartedApp.onWifi();
        StartedApp.launch(StartedApp.launcherIntent(), 60);
        SkyQUmaApplication app = (SkyQUmaApplication) RuntimeEnvironment.getApplication();
        StartedApp.addEngineLicence();
        UmaConfigurationModel configuration = app.getBootstrapComponent().getConfiguration().getConfiguration();
        // Linear adverts are off, as in PlaybackScreenTest's channelOne, so the play goes straight
        // to the channel.
        configuration.mFeaturesConfiguration.advertConfiguration.linearAdvert = "Off";
        VaultApi.getInstance().put((Object) "subscriberId", "standin-user");
        UmaPlaybackParams params = new UmaPlaybackParams("2001", "Channel One", "The News");
        params.setUrl(standIns.streams.url() + "live/2001/master.m3u8");
        params.setItemType(ItemType.LINEAR_OTT);
        params.setRecordId(-1L);
        UmaApplicationBase.launchPlayback(params, app);
        // follow returns the activity that launchPlayback started.
        Activity activity = StartedApp.follow(null, 1);
        idle();

        // The first click pauses and the second resumes, which matches pause then play in the
        // heartbeat list.
        activity.findViewById(R.id.on_video_controls_play_pause).performClick();
        idle();
        activity.findViewById(R.id.on_video_controls_play_pause).performClick();
        idle();
        SeekBar seekBar = (SeekBar) activity.findViewById(R.id.seekbar);
        // Touch down, a progress change, then touch up make a drag on the seek bar, which yields
        // the seekStart and seekComplete hits checked below.
        seekBar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 5, 0));
        seekBar.setProgress(seekBar.getMax() / 2);
        seekBar.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 10, 5, 0));
        idle();
        // Leaving the screen ends the play: sessionEnd, an ended Conviva session and a final
        // comScore END.
        StartedApp.back(activity);

        List<Object> heartbeat = new ArrayList<>();
        for (Map<String, Object> hit : DataTracker.sent.subList(hits, DataTracker.sent.size())) {
            heartbeat.add(hit.get("type"));
        }
        assertEquals("[sessionStart, mediaStart, play, pause, play, seekStart, seekComplete, sessionEnd]", heartbeat.toString());
        // The first new hit is sessionStart; its session carries the item's name and a length of
        // 30.0.
        String session = String.valueOf(DataTracker.sent.get(hits).get("session"));
        assertTrue(session, session.contains("name=The News, length=30.0"));

        Client.Session conviva = Client.sent.get(sessions);
        assertTrue(conviva.ended);
        // startsWith, because the events after the seek start are not checked.
        assertTrue(conviva.events.toString(), conviva.events.toString().startsWith("[state PLAYING, state PAUSED, state PLAYING, seekStart"));

        List<StreamSense.Event> comScore = StreamSense.sent.subList(events, StreamSense.sent.size());
        assertEquals(StreamSenseEventType.PLAY, comScore.get(0).type);
        assertEquals(StreamSenseEventType.END, comScore.get(comScore.size() - 1).type);
    }
}
