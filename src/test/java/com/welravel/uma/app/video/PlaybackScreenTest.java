/*
 * Runs the real VideoPlaybackActivity on streams served by StandIns, covering the controls, the
 * headset key, subtitles, audio tracks, opening before start-up, watch next and restart. open
 * hands the params to launchPlayback, takes the intent it started from the shadow application,
 * builds the activity from that intent and idles so the engine opens the stream. channelOne and
 * openLive start the app from a given configuration. signedIn and play instead go through the
 * launcher, the sign-in, and PlaybackParamsPopulator, which turns a play answer into params. setUp
 * starts StandIns before each test, and tearDown stops them and resets playback and app state.
 */
package com.welravel.uma.app.video;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.adobe.heartbeat.core.MediaHeartbeat;
import com.adobe.media.heartbeat.plugins.data.DataTracker;
import com.google.gson.Gson;
import com.google.gson.JsonParser;
import com.lanlaza.nexplayerengine.NexCaptionRendererForWebVTT;
import com.lanlaza.nexplayerengine.NexContentInformation;
import com.lanlaza.nexplayerengine.NexPlayer;
import com.sky.playerframework.player.coreplayer.Player;
import com.sky.playerframework.player.coreplayer.BasePlayerView;
import com.sky.playerframework.player.coreplayer.api.player.ItemType;
import com.sky.sps.api.play.service.PlayEventsRequest;
import com.welravel.skyq.R;
import com.welravel.uma.SkyQUmaApplication;
import com.welravel.uma.UmaApplicationBase;
import com.welravel.uma.analytics2.AdobeVideoTracker;
import com.welravel.uma.app.StartedApp;
import com.welravel.uma.app.configuration.model.SubtitlesConfiguration;
import com.welravel.uma.app.configuration.model.UmaConfigurationModel;
import com.welravel.uma.app.login.PlaybackParamsPopulator;
import com.welravel.uma.app.video.controls.AudioAndSubtitlesPopup;


import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

import standin.StandIns;

import java.io.InputStreamReader;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Playback as the app opens it: the launcher that the app hands its buttons starts the player
 * screen for the item, which plays a stream that the stream stand-in serves.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-port-xhdpi")
public class PlaybackScreenTest {
    private StandIns standIns;

    @Before
    public void setUp() throws Exception {
        // Started before each test, so every stream URL below points at that test's servers.
        standIns = StandIns.start();
    }

    @After
    public void tearDown() throws Exception {
        standIns.stop();
        UmaApplicationBase.setPlaybackActive(false);
        StartedApp.reset();
    }

    /** Opens the item as the app's buttons do, and lets the engine open the stream. */
    private Activity open(SkyQUmaApplication app, UmaPlaybackParams params) throws Exception {
        UmaApplicationBase.launchPlayback(params, app);
        // Robolectric records the started intent instead of launching it, so the test builds the
        // activity from that intent.
        Intent intent = shadowOf(app).getNextStartedActivity();
        Activity activity = Robolectric.buildActivity(VideoPlaybackActivity.class, intent).setup().get();
        idle();
        return activity;
    }

    /**
     * Each round moves looper time 20 ms and sleeps 20 ms, about a second in all, so the engine's
     * threads and the callbacks they post both get to run.
     */
    private static void idle() throws InterruptedException {
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
    }

    /** Channel One's player screen, playing, with no linear adverts. */
    private Activity channelOne(UmaConfigurationModel model) throws Exception {
        // Set before startUp so that the app starts with linear adverts off.
        model.mFeaturesConfiguration.advertConfiguration.linearAdvert = "Off";
        SkyQUmaApplication app = StartedApp.startUp(model);
        // The engine licence is added before the player opens.
        StartedApp.addEngineLicence();
        UmaPlaybackParams params = new UmaPlaybackParams("2001", "Channel One", "The News");
        params.setUrl(standIns.streams.url() + "live/2001/master.m3u8");
        params.setItemType(ItemType.LINEAR_OTT);
        params.setRecordId(-1L);
        return open(app, params);
    }

    @Test
    public void liveChannelPlaysAndPausesFromTheControls() throws Exception {
        UmaConfigurationModel model = StartedApp.configuration();
        // The heartbeat is enabled so that the tracker read below has hits.
        model.mFeaturesConfiguration.videoAdobeHeartbeatEnabled = true;
        Activity activity = channelOne(model);
        SkyQUmaApplication app = (SkyQUmaApplication) activity.getApplication();

        assertTrue(StartedApp.texts(activity.getWindow().getDecorView()).contains("Channel One"));
        View playPause = activity.findViewById(R.id.on_video_controls_play_pause);
        // The content description names what the button does next: after a pause it reads play,
        // and after a resume, pause.
        playPause.performClick();
        idle();
        assertEquals(activity.getString(R.string.cd_player_play), playPause.getContentDescription());
        playPause.performClick();
        idle();
        assertEquals(activity.getString(R.string.cd_player_pause), playPause.getContentDescription());

        // What the Adobe video heartbeat was given for the playback.
        AdobeVideoTracker heartbeat = app.getAppRootComponent().getAnalyticsManager().playerTracker;
        // dataTracker is read by reflection with setAccessible, to reach the hits the heartbeat
        // sent.
        Field field = MediaHeartbeat.class.getDeclaredField("dataTracker");
        field.setAccessible(true);
        Map<String, Object> start = ((DataTracker) field.get(heartbeat.heartbeat)).hits.get(0);
        assertEquals("sessionStart", start.get("type"));
        // The pattern allows any playhead, since that depends on how far playback got.
        assertTrue(String.valueOf(start.get("session")), String.valueOf(start.get("session"))
                .matches(".*id=2001, name=The News, length=30.0, playhead=[0-9.]+, streamType=live.*"));
    }

    @Test
    public void onePressOfTheHeadsetButtonPausesAndTheNextResumes() throws Exception {
        Activity activity = channelOne(StartedApp.configuration());
        View playPause = activity.findViewById(R.id.on_video_controls_play_pause);
        // Each pass of the outer loop is one press; after the first the button should read play
        // (paused), and after the second, pause (playing).
        for (String shown : new String[]{activity.getString(R.string.cd_player_play), activity.getString(R.string.cd_player_pause)}) {
            // Android sends a press as its key down, then its key up as the button is let go
            for (int action : new int[]{KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP}) {
                activity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_BUTTON)
                        .putExtra(Intent.EXTRA_KEY_EVENT, new KeyEvent(action, KeyEvent.KEYCODE_HEADSETHOOK)));
                // Idles between key down and key up, as well as after the up.
                idle();
            }
            assertEquals(shown, playPause.getContentDescription());
        }
    }

    @Test
    public void subtitlesShowOnceChosenAndNoMoreAfterNone() throws Exception {
        UmaConfigurationModel model = StartedApp.configuration();
        // Gson parses the unquoted keys, turning subtitles on for live OTT streams.
        model.mFeaturesConfiguration.subtitlesConfiguration = new Gson().fromJson("{enabled: true, ottLinear: true}", SubtitlesConfiguration.class);
        Activity activity = channelOne(model);
        View screen = activity.getWindow().getDecorView();
        pickSubtitles(activity, "English");
        assertEquals(Arrays.asList("live 2001"), captions(screen)); // the cue of Channel One's subtitles
        pickSubtitles(activity, "None");
        // After None no caption view shows, so no cue lines are found.
        assertEquals(Arrays.asList(), captions(screen));
    }

    /** Picks the subtitles in the player's audio and subtitles menu, and lets playback reach the next segment's cue. */
    private static void pickSubtitles(Activity activity, String name) throws Exception {
        AudioAndSubtitlesPopup popup = activity.findViewById(R.id.audio_and_subtitles_popup);
        // Opens the menu only when it is hidden, so a second pick finds it already open.
        if (!popup.isShown()) {
            activity.findViewById(R.id.audio_and_subtitles_button).performClick();
            idle();
        }
        // Searches only the subtitle menu, so an audio entry with the same name is not clicked.
        View option = StartedApp.find(popup.subtitleMenu, name);
        while (!option.hasOnClickListeners()) {
            option = (View) option.getParent();
        }
        option.performClick();
        // Seven more idles, about seven seconds of real time, let playback reach the next
        // segment's cue.
        for (int i = 0; i < 7; i++) {
            idle();
        }
    }

    /** The captions on the screen: the lines of each cue of the caption views that show. */
    private static List<String> captions(View view) {
        List<String> captions = new ArrayList<>();
        // Only shown WebVTT renderers count; their cue list and each cue's layout are read by
        // reflection.
        if (view instanceof NexCaptionRendererForWebVTT && view.isShown()) {
            for (Object cue : ReflectionHelpers.<List<Object>>getField(view, "m_captionData")) {
                captions.addAll(StartedApp.texts(ReflectionHelpers.<View>getField(cue, "cueLayout")));
            }
        }
        // Recurses into every child, so captions anywhere under the decor view are collected in
        // tree order.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            captions.addAll(captions(((ViewGroup) view).getChildAt(i)));
        }
        return captions;
    }

    @Test
    public void aPlayerScreenOpenedBeforeStartUpClosesWithoutACrash() {
        // (as Android does with an activity that finishes in onCreate: it is destroyed at once)
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoPlaybackActivity.class);
        // create() alone: the activity finishes in onCreate because the app has not started up,
        // and the test passes when both that and destroy run without throwing.
        ActivityController<VideoPlaybackActivity> player = Robolectric.buildActivity(VideoPlaybackActivity.class, intent).create();
        assertTrue(player.get().isFinishing());
        player.destroy();
    }

    /** Opens the channel's stream, with the stand-ins' configuration, as the app's buttons do. */
    private Activity openLive(String sid) throws Exception {
        // Unlike channelOne, the configuration points at StandIns, which the track and restart
        // paths rely on.
        SkyQUmaApplication app = StartedApp.startUp(StartedApp.configuration(standIns));
        StartedApp.addEngineLicence();
        UmaPlaybackParams params = new UmaPlaybackParams(sid, "Channel", "Programme");
        params.setUrl(standIns.streams.url() + "live/" + sid + "/master.m3u8");
        params.setItemType(ItemType.LINEAR_OTT);
        params.setRecordId(-1L);
        return open(app, params);
    }

    @Test
    public void trackMenuSwitchesAudioAndSubtitles() throws Exception {
        Activity activity = openLive("2002");
        activity.findViewById(R.id.audio_and_subtitles_button).performClick();
        idle();
        RecyclerView audio = activity.findViewById(R.id.audio_menu);
        RecyclerView subtitles = activity.findViewById(R.id.subtitle_menu);
        // findContainingItemView climbs from the text to its row in the RecyclerView, and that row
        // is what gets clicked.
        audio.findContainingItemView(StartedApp.find(audio, "Welsh")).performClick();
        subtitles.findContainingItemView(StartedApp.find(subtitles, "Welsh")).performClick();

        // the stand-in engine numbers the streams in the playlist's order: video, audio, subtitles
        NexContentInformation content = ((Player) activity.findViewById(R.id.videoplayer)).playerEngine.player.getContentInfo();
        assertEquals(2, content.mCurrAudioStreamID);
        assertEquals(4, content.mCurrTextStreamID);
    }

    /** The app from its launcher to its main screen, and the stand-ins' viewer signed in. */
    private SkyQUmaApplication signedIn() throws Exception {
        StartedApp.firstStart();
        StartedApp.onWifi();
        SkyQUmaApplication app = (SkyQUmaApplication) StartedApp.launch(StartedApp.launcherIntent(), 40).getApplication();
        StartedApp.addEngineLicence();
        app.getBootstrapComponent().getSpsLibrary().loginWithCode(signIn(), null);
        // Idles up to fifty times, about fifty seconds, until the app has asked for the
        // parental-control settings, the last request that signing in waits on.
        for (int i = 0; i < 50 && !standIns.sps.requests.contains("GET /auth/users/me/parental-control"); i++) {
            idle();
        }
        return app;
    }

    /** Plays the stand-ins' stream as the app does with SPS's answer (its licence activates the device). */
    private Activity play(SkyQUmaApplication app, String stream, UmaPlaybackParams params) throws Exception {
        // A minimal play answer: the protection user, licence token and asset id, plus one
        // endpoint on the stream server for the given path.
        PlayEventsRequest answer = new Gson().fromJson("{\"protection\":{\"userId\":\"U1\",\"licenceToken\":\"t1\","
                + "\"assetId\":\"A1\"},\"asset\":{\"endpoints\":[{\"url\":\"" + standIns.streams.url() + stream
                + "/master.m3u8\"}]}}", PlayEventsRequest.class);
        // The item type is saved before populateParams and restored after it, so the type the
        // caller chose is the one played.
        ItemType type = params.getItemType();
        new PlaybackParamsPopulator(app.getAppRootComponent().getSession(), false, false).populateParams(answer, params);
        params.setItemType(type);
        return open(app, params);
    }

    @Test
    public void watchNextPlaysTheSeriesNextEpisodeAtTheEnd() throws Exception {
        SkyQUmaApplication app = signedIn();
        // Adobe tracking off: with it on, the first profile fetch fails (no keep-alive task yet)
        app.getAppRootComponent().getAnalyticsManager().tracking = false;
        UmaPlaybackParams params = new UmaPlaybackParams("Channel One", ItemType.VOD_OTT);
        params.setAssetUuid("p-city-doctors-1");
        params.setCrid("107");
        Activity activity = play(app, "vod/107", params);
        // Moves looper time on by 3590 seconds, so the label of the next episode is checked before
        // the episode has ended.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3590));
        idle();
        assertTrue(StartedApp.texts(activity.getWindow().getDecorView()).contains("S2 E2  |  "));
        // Twenty more idles, about twenty seconds, give the end time to come and the next episode
        // time to start.
        for (int i = 0; i < 20; i++) {
            idle();
        }

        // the end of S2 E1 plays S2 E2 (SPS's playout of programme 108) in the same player
        assertFalse(activity.isFinishing());
        assertTrue(standIns.streams.requests.toString(), standIns.streams.requests.contains("GET /vod/108/master.m3u8"));
    }

    @Test
    public void restartPlaysTheProgrammeOnAirFromItsStart() throws Exception {
        UmaPlaybackParams params = new UmaPlaybackParams("2002", "Channel Two", "Programme");
        params.setItemType(ItemType.LINEAR_OTT);
        Activity activity = play(signedIn(), "live/2002", params);
        idle();
        TextView restart = activity.findViewById(R.id.linear_restart_button);
        // Before the restart, the button offers to watch from the start.
        assertEquals(activity.getString(R.string.restart_watch_from_start), restart.getText().toString());
        restart.performClick();
        idle();

        // the event of the stream's timed metadata, from its start (a window since then)
        assertEquals(activity.getString(R.string.restart_watch_live), restart.getText().toString());
        // Any event segment may sit between the channel and low.m3u8.
        assertTrue(standIns.streams.requests.toString(), standIns.streams.requests.toString().matches(".*GET /restart/2002/[^/]+/low.m3u8.*"));
        NexPlayer engine = ((Player) activity.findViewById(R.id.videoplayer)).playerEngine.player;
        // Under 3000, so playback began near the programme's start rather than at the live
        // position.
        assertTrue(engine.getCurrentPosition() < 3000);
    }

    /** Signs in at the sign-in stand-in as its web page does and exchanges the code: the access token. */
    private String signIn() throws Exception {
        HttpURLConnection login = (HttpURLConnection) new URL(standIns.signIn.url() + "login").openConnection();
        // Redirects are not followed, so the Location header that carries the code can be read.
        login.setInstanceFollowRedirects(false);
        login.setDoOutput(true);
        // Form-encoded credentials, posted as a sign-in web page would post them.
        login.getOutputStream().write("username=viewer%40example.com&password=secret".getBytes(StandardCharsets.UTF_8));
        String redirect = login.getHeaderField("Location");
        HttpURLConnection token = (HttpURLConnection) new URL(standIns.signIn.url() + "token").openConnection();
        token.setRequestProperty("Authorization", "Basic a2V5");
        token.setDoOutput(true);
        // The code is everything after code= in the redirect, and it goes to the token endpoint as
        // JSON.
        token.getOutputStream().write(("{\"code\":\"" + redirect.substring(redirect.indexOf("code=") + 5) + "\"}")
                .getBytes(StandardCharsets.UTF_8));
        // The access token is taken from the JSON reply and returned for loginWithCode.
        return new JsonParser().parse(new InputStreamReader(token.getInputStream(), StandardCharsets.UTF_8))
                .getAsJsonObject().get("access_token").getAsString();
    }
}
