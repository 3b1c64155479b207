package com.welravel.uma.app.video;

import android.app.Activity;
import android.content.Intent;
import android.content.res.AssetManager;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;

import com.adobe.heartbeat.core.MediaHeartbeat;
import com.adobe.media.heartbeat.plugins.data.DataTracker;
import com.google.gson.Gson;
import com.google.gson.JsonParser;
import com.sky.playerframework.player.coreplayer.BasePlayerView;
import com.sky.playerframework.player.coreplayer.api.player.ItemType;
import com.sky.playerframework.player.coreplayer.drm.impl.sideload.DownloadMetadata;
import com.sky.sps.api.play.service.PlayEventsRequest;
import com.welravel.skyq.R;
import com.welravel.uma.SkyQUmaApplication;
import com.welravel.uma.UmaApplicationBase;
import com.welravel.uma.analytics2.AdobeVideoTracker;
import com.welravel.uma.app.StartedApp;
import com.welravel.uma.app.configuration.model.UmaConfigurationModel;
import com.welravel.uma.app.login.PlaybackParamsPopulator;

import standin.StandIns;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import standin.StandIns;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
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
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private StandIns standIns;
    private AssetManager assets;
    private Object appAssets;

    @Before
    public void setUp() throws Exception {
        standIns = StandIns.start();
    }

    @After
    public void tearDown() throws Exception {
        standIns.stop();
        if (appAssets != null) {
            AssetManager.class.getMethod("setApkAssets", appAssets.getClass(), boolean.class)
                    .invoke(assets, appAssets, true);
        }
        UmaApplicationBase.setPlaybackActive(false);
        StartedApp.reset();
    }

    /** The video engine's licence file is not part of the app: the test starts behind that check. */
    private void addEngineLicence(SkyQUmaApplication app) throws Exception {
        File apk = folder.newFile("licence.apk");
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(apk))) {
            zip.putNextEntry(new ZipEntry("assets/nexplayer_license.xml"));
            zip.write("licence".getBytes(StandardCharsets.UTF_8));
        }
        assets = app.getAssets();
        appAssets = AssetManager.class.getMethod("getApkAssets").invoke(assets);
        AssetManager.class.getMethod("addAssetPath", String.class).invoke(assets, apk.getPath());
    }

    /** Opens the item as the app's buttons do, and lets the engine open the stream. */
    private Activity open(SkyQUmaApplication app, UmaPlaybackParams params) throws Exception {
        UmaApplicationBase.launchPlayback(params, app);
        Intent intent = shadowOf(app).getNextStartedActivity();
        Activity activity = Robolectric.buildActivity(VideoPlaybackActivity.class, intent).setup().get();
        idle();
        return activity;
    }

    private static void idle() throws InterruptedException {
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
    }

    @Test
    public void liveChannelPlaysAndPausesFromTheControls() throws Exception {
        UmaConfigurationModel model = StartedApp.configuration();
        model.mFeaturesConfiguration.advertConfiguration.linearAdvert = "Off";
        model.mFeaturesConfiguration.videoAdobeHeartbeatEnabled = true;
        SkyQUmaApplication app = StartedApp.startUp(model);
        addEngineLicence(app);
        UmaPlaybackParams params = new UmaPlaybackParams("2001", "Channel One", "The News");
        params.setUrl(standIns.streams.url() + "live/2001/master.m3u8");
        params.setItemType(ItemType.LINEAR_OTT);
        params.setRecordId(-1L);
        Activity activity = open(app, params);

        assertTrue(StartedApp.texts(activity.getWindow().getDecorView()).contains("Channel One"));
        View playPause = activity.findViewById(R.id.on_video_controls_play_pause);
        playPause.performClick();
        idle();
        assertEquals(activity.getString(R.string.cd_player_play), playPause.getContentDescription());

        // What the Adobe video heartbeat was given for the playback.
        AdobeVideoTracker heartbeat = app.getAppRootComponent().getAnalyticsManager().playerTracker;
        Field field = MediaHeartbeat.class.getDeclaredField("dataTracker");
        field.setAccessible(true);
        Map<String, Object> start = ((DataTracker) field.get(heartbeat.heartbeat)).hits.get(0);
        assertEquals("sessionStart", start.get("type"));
        assertTrue(String.valueOf(start.get("session")), String.valueOf(start.get("session"))
                .contains("id=2001, name=The News, length=0.0, playhead=0.0, streamType=live"));
    }

    @Test
    public void aProtectedChannelPlaysOnceItsLicenceHasActivatedTheDevice() throws Exception {
        UmaConfigurationModel model = StartedApp.configuration();
        model.mFeaturesConfiguration.advertConfiguration.linearAdvert = "Off";
        SkyQUmaApplication app = StartedApp.startUp(model);
        addEngineLicence(app);
        // SPS's answer to the signed-in user's play request, as the live playback hands it on
        PlayEventsRequest answer = new Gson().fromJson("{\"serviceKey\":\"1402\",\"protection\":{\"userId\":\"u1\","
                + "\"licenceToken\":\"t1\",\"assetId\":\"A1\"},\"asset\":{\"endpoints\":[{\"url\":\"" + standIns.streams.url()
                + "live/2001/master.m3u8\"}]}}", PlayEventsRequest.class);
        UmaPlaybackParams params = new UmaPlaybackParams("1402", "Channel One", "The News");
        new PlaybackParamsPopulator(app.getAppRootComponent().getHelperAccess(), false, false).populateParams(answer, params);
        Activity activity = open(app, params);

        assertTrue(UmaApplicationBase.getSideloadManager().isStarted());
        BasePlayerView player = find(activity.getWindow().getDecorView(), BasePlayerView.class);
        long position = player.getCurrentPlaybackPositionInMilliseconds();
        idle();
        assertTrue(player.getCurrentPlaybackPositionInMilliseconds() > position);
    }

    @Test
    public void theRightPinClosesThePinScreenAndPlaybackGoesOn() throws Exception {
        StartedApp.firstStart();
        Activity main = StartedApp.launch(StartedApp.launcherIntent(), 60);
        addEngineLicence((SkyQUmaApplication) main.getApplication());
        // The user signs in (the sign-in's user: PIN 1234, asked from rating 15); the sign-in hands
        // its token to the app, which then fetches the user's parental control.
        UmaApplicationBase.getInstance().getBootstrapComponent().getSpsLibrary().loginWithCode(signIn(), null);
        for (int i = 0; i < 50 && !standIns.sps.requests.contains("GET /auth/users/me/parental-control"); i++) {
            idle();
        }
        // A downloaded film rated 15, played as the Downloads screen plays it: the PIN is asked first.
        DownloadMetadata film = new DownloadMetadata();
        film.title = "Night Film";
        UmaPlaybackParams params = new UmaPlaybackParams(film);
        params.setUrl(standIns.streams.url() + "vod/102/master.m3u8");
        params.setItemType(ItemType.LOCAL_OTT_DOWNLOAD_FILE);
        params.setRating("15");
        UmaApplicationBase.launchPlayback(params, main);
        FragmentActivity player = (FragmentActivity) StartedApp.follow(main, 30);
        DialogFragment pin = (DialogFragment) player.getSupportFragmentManager().findFragmentByTag("dialog_pin");
        assertTrue(StartedApp.texts(pin.getDialog().getWindow().getDecorView()).contains(player.getString(R.string.pin_title_skygo)));

        for (int button : new int[]{R.id.pin_button1, R.id.pin_button2, R.id.pin_button3, R.id.pin_button4}) {
            pin.getDialog().findViewById(button).performClick();
        }
        idle();
        assertNull(player.getSupportFragmentManager().findFragmentByTag("dialog_pin"));
        assertFalse(player.isFinishing());
        assertTrue(UmaApplicationBase.isPlaybackActive());
    }

    /** Signs in at the sign-in stand-in as its web page does and exchanges the code: the access token. */
    private String signIn() throws Exception {
        HttpURLConnection login = (HttpURLConnection) new URL(standIns.signIn.url() + "login").openConnection();
        login.setInstanceFollowRedirects(false);
        login.setDoOutput(true);
        login.getOutputStream().write("username=viewer%40example.com&password=secret".getBytes(StandardCharsets.UTF_8));
        String redirect = login.getHeaderField("Location");
        HttpURLConnection token = (HttpURLConnection) new URL(standIns.signIn.url() + "token").openConnection();
        token.setRequestProperty("Authorization", "Basic a2V5");
        token.setDoOutput(true);
        token.getOutputStream().write(("{\"code\":\"" + redirect.substring(redirect.indexOf("code=") + 5) + "\"}")
                .getBytes(StandardCharsets.UTF_8));
        return new JsonParser().parse(new InputStreamReader(token.getInputStream(), StandardCharsets.UTF_8))
                .getAsJsonObject().get("access_token").getAsString();
    }

    private static <T> T find(View view, Class<T> type) {
        for (int i = 0; !type.isInstance(view) && view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return type.isInstance(view) ? type.cast(view) : null;
    }
}
