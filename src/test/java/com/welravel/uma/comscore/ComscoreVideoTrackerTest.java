/*
 * Runs ComscoreVideoTracker with a ComScoreManager started on test configuration and a profile
 * proxy, and with a player proxy that reads its playback position from the test's position field.
 * Each test clears the events recorded in StreamSense.sent, feeds the tracker a sequence of player
 * callbacks and then checks the types and labels of the events sent. Together the tests cover a
 * full play, pause, resume and end with its labels, a stop before the stream opens, a stop short
 * of the end, and the bitrate label on the first play event.
 */
package com.welravel.uma.comscore;

import android.content.Context;

import com.comscore.streaming.StreamSense;
import com.comscore.streaming.StreamSenseEventType;
import com.welravel.uma.app.analytics.comscore.ComscoreLabelMapper;
import com.welravel.uma.app.configuration.model.ComscoreConfiguration;
import com.welravel.uma.app.profile.ProfileManager;
import com.welravel.uma.app.video.UmaPlaybackParams;
import com.sky.playerframework.player.coreplayer.api.player.ItemType;
import com.sky.playerframework.player.coreplayer.api.player.PlayerInfo;
import com.sky.playerframework.player.coreplayer.common.player.Dimensions;
import com.sky.playerframework.player.ottplayer.OttPlayerApi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class ComscoreVideoTrackerTest {
    /**
     * A one-element array, so that the player proxy, which reads it on each position query, sees
     * positions the test sets partway through a sequence; it starts at 0.
     */
    private final long[] position = {0};

    @Test
    public void reportsAPlaybackWithItsLabels() {
        Context context = RuntimeEnvironment.getApplication();
        ComscoreConfiguration config = new ComscoreConfiguration();
        // The site value later appears as the ns_site label on the end event.
        config.nsSite = "site";
        config.offlineTransmissionMode = "wifionly";
        ProfileManager profile = profile("cs-user");
        ComScoreManager manager = new ComScoreManager();
        manager.start(context, new ComscoreLabelMapper(null, null), config, profile);
        UmaPlaybackParams params = new UmaPlaybackParams();
        params.setItemType(ItemType.VOD);
        params.setContentId("content-1");
        params.setCrid("crid-1");
        params.setAssetUuid("uuid-1");
        params.setProgrammeName("News");
        ComscoreVideoTracker tracker = new ComscoreVideoTracker(null, params, player(), context, profile, manager, null);
        // Cleared after setup so that only events sent by the calls below are counted.
        StreamSense.sent.clear();

        tracker.start();
        tracker.onVideoOpened("http://localhost/v.m3u8", info());
        tracker.onPlaybackStarted(60000);
        // The position moves to 10000 ms before the pause, so the pause event carries ns_st_po
        // 10000.
        position[0] = 10000;
        tracker.onPause();
        // The second pause is expected to send nothing, and so is the buffer end while paused;
        // only the following play sends an event.
        tracker.onPause();
        tracker.onBufferEnd();
        tracker.onPlay();
        // Stopping at 60000 ms, the clip length the player reports, gives an end event labelled
        // complete with ns_st_pe 1.
        tracker.onPlaybackStopped(60000, true);

        List<StreamSenseEventType> types = new ArrayList<>();
        for (StreamSense.Event event : StreamSense.sent) {
            types.add(event.type);
        }
        assertEquals(Arrays.asList(StreamSenseEventType.PLAY, StreamSenseEventType.PAUSE,
                StreamSenseEventType.PLAY, StreamSenseEventType.END), types);
        // Index 1 is the pause event.
        assertEquals("10000", StreamSense.sent.get(1).labels.get("ns_st_po"));
        // Index 3 is the end event, which carries the asset uuid, crid, site and profile id set
        // above.
        Map<String, String> end = StreamSense.sent.get(3).labels;
        assertEquals("complete", end.get("ns_st_ui"));
        assertEquals("1", end.get("ns_st_pe"));
        assertEquals("uuid-1", end.get("sky_st_uuid"));
        assertEquals("crid-1", end.get("ns_st_ci"));
        assertEquals("site", end.get("ns_site"));
        assertEquals("cs-user", end.get("sky_userid"));
    }

    @Test
    public void aStopBeforeTheEndIsTheViewers() {
        Context context = RuntimeEnvironment.getApplication();
        ComScoreManager manager = new ComScoreManager();
        manager.start(context, new DefaultComScoreLabelBuilder(), new ComscoreConfiguration(), profile(null));
        UmaPlaybackParams params = new UmaPlaybackParams();
        params.setItemType(ItemType.VOD);
        ComscoreVideoTracker tracker = new ComscoreVideoTracker(null, params, player(), context, profile(null), manager, null);
        StreamSense.sent.clear();

        tracker.start();
        // A stop before onVideoOpened is expected to send no event, so the two events sent are the
        // play and the final end.
        tracker.onPlaybackStopped(5000, true);
        tracker.onVideoOpened("url", info());
        tracker.onPlaybackStarted(60000);
        tracker.onPlaybackStopped(5000, true);

        assertEquals(2, StreamSense.sent.size());
        assertEquals(StreamSenseEventType.END, StreamSense.sent.get(1).type);
        // The end position is the 5000 ms passed to the stop call; the player's own position is
        // still 0 in this test.
        assertEquals("5000", StreamSense.sent.get(1).labels.get("ns_st_po"));
    }

    @Test
    public void theStreamStartCarriesTheBitrate() {
        ComScoreManager manager = new ComScoreManager();
        manager.start(RuntimeEnvironment.getApplication(), new DefaultComScoreLabelBuilder(), new ComscoreConfiguration(), profile(null));
        UmaPlaybackParams params = new UmaPlaybackParams();
        params.setItemType(ItemType.VOD);
        // A null context is passed here, and the stream is only opened and started, so the play
        // event is the first one sent.
        ComscoreVideoTracker tracker = new ComscoreVideoTracker(null, params, player(), null, profile(null), manager, null);
        StreamSense.sent.clear();

        tracker.start();
        tracker.onVideoOpened("url", info());
        tracker.onPlaybackStarted(60000);

        // ns_st_br is 720, the value that getBitrate in info() returns.
        assertEquals("720", StreamSense.sent.get(0).labels.get("ns_st_br"));
    }

    /**
     * The proxy answers getComscoreProfileId with the given id, and every other ProfileManager
     * method returns null, so calling one that returns a primitive would throw.
     */
    private static ProfileManager profile(final String comscoreId) {
        return (ProfileManager) Proxy.newProxyInstance(ProfileManager.class.getClassLoader(),
                new Class[]{ProfileManager.class}, new InvocationHandler() {
                    @Override
                    public Object invoke(Object proxy, Method method, Object[] args) {
                        return method.getName().equals("getComscoreProfileId") ? comscoreId : null;
                    }
                });
    }

    /**
     * The player proxy gives a fixed name and version, the current position from the position
     * field, and 60000 ms for both content duration and clip length. Other boolean, int and long
     * methods get false or zero, so no primitive return receives null, and any other return type
     * gets null.
     */
    private OttPlayerApi player() {
        return (OttPlayerApi) Proxy.newProxyInstance(OttPlayerApi.class.getClassLoader(),
                new Class[]{OttPlayerApi.class}, new InvocationHandler() {
                    @Override
                    public Object invoke(Object proxy, Method method, Object[] args) {
                        switch (method.getName()) {
                            case "getPlayerName":
                                return "player";
                            case "getPlayerVersion":
                                return "1.0";
                            case "getCurrentPlaybackPositionInMilliseconds":
                                return position[0];
                            case "getCurrentContentDurationInMilliseconds":
                            case "getCurrentClipLength":
                                return 60000;
                            default:
                                Class<?> type = method.getReturnType();
                                return type == boolean.class ? Boolean.FALSE : type == int.class ? (Object) 0 : type == long.class ? (Object) 0L : null;
                        }
                    }
                });
    }

    /**
     * Fixed player info for onVideoOpened, with bitrate 720 and a 1280 by 720 video size.
     */
    private static PlayerInfo info() {
        return new PlayerInfo() {
            @Override
            public int getDuration() {
                return 1280;
            }

            @Override
            public int getBitrate() {
                return 720;
            }

            @Override
            public Dimensions getVideoSize() {
                return new Dimensions(1280, 720);
            }
        };
    }
}
