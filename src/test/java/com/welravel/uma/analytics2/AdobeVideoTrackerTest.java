/*
 * Drives one tracker through three cases: a disabled open, a full enabled playback, and an early
 * exit. The heartbeat's private dataTracker field is read by reflection to list the hit types
 * sent. The tracker's enabled and duration fields are set directly, and its heartbeat field is
 * non-null only while a session is open.
 */
package com.welravel.uma.analytics2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import com.adobe.heartbeat.core.MediaHeartbeat;
import com.adobe.heartbeat.data.SessionInfo;
import com.adobe.media.heartbeat.plugins.data.DataTracker;
import com.sky.playerframework.player.coreplayer.drm.impl.sideload.DownloadMetadata;
import com.welravel.uma.app.DeviceInfo;
import com.welravel.uma.app.video.UmaPlaybackParams;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The player's open, pause, play, seek and end reach the Adobe media heartbeat as one session.
 */
@RunWith(RobolectricTestRunner.class)
public class AdobeVideoTrackerTest {

    @Test
    public void playbackIsReportedAsOneHeartbeatSession() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        DownloadMetadata metadata = new DownloadMetadata();
        metadata.uuid = "asset-1";
        metadata.title = "Film";
        UmaPlaybackParams params = new UmaPlaybackParams(metadata);
        AdobeVideoTracker tracker = new AdobeVideoTracker(new DeviceInfo(context));
        // Tracking is off by default, so opening creates no heartbeat.
        tracker.trackVideoOpened(context, 0, params, 3000, "player", "1.0", new HashMap<String, Object>());
        assertNull(tracker.heartbeat);

        tracker.enabled = true;
        // 60_000 ms shows up in the session as a length of 60.0.
        tracker.duration = 60_000;
        // Opened at position 10 this time, and the session reports resumed as true.
        tracker.trackVideoOpened(context, 10, params, 3000, "player", "1.0", new HashMap<String, Object>());
        Field field = MediaHeartbeat.class.getDeclaredField("dataTracker");
        field.setAccessible(true);
        // Must be read while the session is open, because the final complete call clears
        // tracker.heartbeat.
        DataTracker data = (DataTracker) field.get(tracker.heartbeat);
        tracker.trackPause(12);
        tracker.trackPlay(12);
        tracker.trackSeekStart(12);
        tracker.trackSeekComplete(40);
        tracker.trackComplete(60);

        List<Object> types = new ArrayList<>();
        for (Map<String, Object> hit : data.hits) {
            types.add(hit.get("type"));
        }
        // Besides sessionStart and mediaStart from the open, each tracking call adds exactly one
        // hit, in call order.
        assertEquals("[sessionStart, mediaStart, pause, play, seekStart, seekComplete, complete]", types.toString());
        SessionInfo session = (SessionInfo) data.hits.get(0).get("session");
        assertEquals("asset-1 Film 60.0 vod true 60.0", session.id + " " + session.name + " " + session.length
                + " " + session.streamType + " " + session.resumed + " " + session.playhead);
        // Completing at the full duration ends the session and drops the heartbeat.
        assertNull(tracker.heartbeat);

        // left before its end: the session ends, the video does not complete
        tracker.trackVideoOpened(context, 0, params, 3000, "player", "1.0", new HashMap<String, Object>());
        data = (DataTracker) field.get(tracker.heartbeat);
        // 30 is short of the 60-second duration set earlier.
        tracker.trackComplete(30);
        assertEquals("sessionEnd", data.hits.get(data.hits.size() - 1).get("type"));
    }
}
