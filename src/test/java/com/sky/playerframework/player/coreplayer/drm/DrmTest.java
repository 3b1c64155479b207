/*
 * Exercises DRM activation, the hand-over of playback streams and downloads through DrmFactory,
 * DrmPlaybackController and DrmDownloadManager under Robolectric. Before each test, activate
 * installs a status listener, an activation requester and a manager listener. It then pumps the
 * main looper until the manager reports that it is ready. The inner Session and Downloads classes
 * record callbacks as strings and states, and the tests poll them with waitFor. Playlists and
 * segments are plain files in a temporary folder, addressed by their file paths.
 */
package com.sky.playerframework.player.coreplayer.drm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.sky.playerframework.player.coreplayer.api.download.DownloadError;
import com.sky.playerframework.player.coreplayer.api.download.DownloadEventListener;
import com.sky.playerframework.player.coreplayer.api.download.SideloadItem;
import com.sky.playerframework.player.coreplayer.api.drm.DeviceInfo;
import com.sky.playerframework.player.coreplayer.api.drm.DeviceType;
import com.sky.playerframework.player.coreplayer.api.drm.DrmError;
import com.sky.playerframework.player.coreplayer.api.drm.DrmErrorListener;
import com.sky.playerframework.player.coreplayer.api.drm.DrmListener;
import com.sky.playerframework.player.coreplayer.api.drm.DrmManager;
import com.sky.playerframework.player.coreplayer.api.drm.DrmStatusListener;
import com.sky.playerframework.player.coreplayer.api.drm.SecureSessionError;
import com.sky.playerframework.player.coreplayer.api.player.ItemType;
import com.sky.playerframework.player.coreplayer.api.player.PlaybackParams;
import com.sky.playerframework.player.coreplayer.drm.impl.sideload.DownloadMetadata;
import com.sky.playerframework.player.coreplayer.drm.impl.sideload.DownloadParams;
import com.sky.playerframework.player.coreplayer.drm.impl.sideload.SideloadParams;
import com.sky.playerframework.player.coreplayer.drm.impl.sideload.SideloadState;
import com.solvolia.vgdrm.api.generic.VGDrmAsset;
import com.solvolia.vgdrm.api.generic.VGDrmFactory;

import com.welravel.uma.app.StartedApp;

import org.junit.AfterClass;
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
import java.util.ArrayList;
import java.util.List;

/**
 * The DRM jobs through the app's entry points, on the plain stand-in of the device's DRM agent:
 * activation, playback sessions and downloads. The agent's state is process-wide, so each test
 * first waits for the device to be activated.
 */
@RunWith(RobolectricTestRunner.class)
public class DrmTest {
    /**
     * The rule gives each test a fresh directory and deletes it afterwards. For that reason the
     * download tests can reuse the same file names.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * JUnit creates a new instance for each test, so this list starts empty every time. It stays
     * empty in any test where activate returns early.
     */
    private final List<String> drmEvents = new ArrayList<>();

    @Before
    public void activate() {
        final DrmManager manager = DrmFactory.getManager(context);
        // The manager comes from DrmFactory and its state outlives a single test. Once a test has
        // activated the device, later tests skip the setup and the assertions below.
        if (manager.isReady()) {
            return;
        }
        manager.setStatusListener(new DrmStatusListener() {
            @Override
            public void onStarted() {
                drmEvents.add("started");
            }

            @Override
            public void onStopped() {
            }

            @Override
            public void onStatusError(DrmError error, int code) {
                drmEvents.add("error " + error);
            }
        });
        // When the manager asks for activation, this callback fills a DeviceInfo with a fixed id,
        // a fixed name and the OTT type, and passes it back on the spot.
        manager.setActivationRequester(callback -> {
            DeviceInfo info = new DrmFactory().getDeviceInfo();
            info.setDeviceId("user");
            info.setDeviceName("activation token");
            info.setDeviceType(DeviceType.OTT);
            callback.onDeviceInfo(info);
            return true;
        });
        manager.setListener(new DrmListener() {
            @Override
            public void onReady() {
                drmEvents.add("ready");
            }

            @Override
            public void onError(DrmError error, int nativeError) {
                drmEvents.add("error " + error);
            }

            @Override
            public void onClosed() {
            }
        });
        // Activation finishes asynchronously. The test first waits for "ready" and then expects
        // the status listener to have reported "started" as well.
        waitFor(() -> drmEvents.contains("ready"));
        assertTrue(drmEvents.contains("started"));
        assertTrue(manager.isReady());
    }

    /** The DRM library that these tests set up is not the one that a started app sets up. */
    @AfterClass
    public static void reset() throws Exception {
        // This runs once, after every test in the class has finished, so all the tests share one
        // activation.
        StartedApp.reset();
    }

    /**
     * For each stream, the controller must hand the playback URL back unchanged to its error
     * listener as a "url" message before prepare is called. The first stream is an unreachable
     * HTTP URL with no token. The second is a local playlist file that has a DRM token.
     */
    @Test
    public void playbackSessionsHandOverStreamsAndProtectedOnesOnceActivated() throws IOException {
        Session clear = new Session();
        DrmPlaybackController controller = new DrmPlaybackController(context);
        controller.setErrorListener(clear);
        controller.setPlaybackParams(new PlaybackParams("http://localhost:1/clear.m3u8", ItemType.VOD_OTT));
        // The message can arrive after setPlaybackParams returns, so the test polls instead of
        // checking at once.
        waitFor(() -> !clear.events.isEmpty());
        assertEquals("url http://localhost:1/clear.m3u8", clear.events.get(0));
        controller.prepare();

        Session protectedStream = new Session();
        // A fresh Session is installed before the second stream, so its first event cannot be
        // confused with the clear stream's message.
        controller.setErrorListener(protectedStream);
        String stream = write("protected.m3u8", "#EXTM3U\n#EXTINF:2.0,\na.ts\n#EXT-X-ENDLIST\n");
        PlaybackParams params = new PlaybackParams(stream, ItemType.VOD_OTT);
        params.setDrmToken("token");
        controller.setPlaybackParams(params);
        waitFor(() -> !protectedStream.events.isEmpty());
        assertEquals("url " + stream, protectedStream.events.get(0));
        controller.prepare();
    }

    /**
     * The master playlist points, by a relative name, at a media playlist with two segments of 2.0
     * s and 3.0 s. An audio rendition line follows the stream entry. The same files serve a
     * download without a token and one with a token, and each download must reach COMPLETED.
     */
    @Test
    public void downloadsUnprotectedAndProtectedContent() throws IOException {
        write("media.m3u8", "#EXTM3U\n#EXTINF:2.0,\na.ts\n#EXTINF:3.0,\nb.ts\n#EXT-X-ENDLIST\n");
        write("a.ts", "segment-a");
        write("b.ts", "segment-b");
        String master = write("master.m3u8", "#EXTM3U\n#EXT-X-STREAM-INF:BANDWIDTH=500000\nmedia.m3u8\n"
                + "#EXT-X-MEDIA:TYPE=AUDIO,GROUP-ID=\"a\",NAME=\"English\",LANGUAGE=\"en\"\n");
        Downloads downloads = new Downloads();
        DrmDownloadManager manager = new DrmDownloadManager(context);
        manager.setListener(downloads);
        manager.init();

        // A null token requests a download of unprotected content. Its final state is looked up
        // under the id "clear".
        manager.startDownload(params(master, "clear", null));
        waitFor(() -> downloads.finalState("clear") != null);
        assertEquals(SideloadState.COMPLETED, downloads.finalState("clear"));
        assertTrue(downloads.ready.contains("clear"));
        // Both segments are in: 2 s + 3 s of content
        assertEquals(5000, downloads.availableMillis);

        manager.startDownload(params(master, "protected", "token"));
        waitFor(() -> downloads.finalState("protected") != null);
        assertEquals(SideloadState.COMPLETED, downloads.finalState("protected"));
    }

    /**
     * The second argument of DownloadParams, here "reference", must show up as the
     * clientReferenceId property of the asset stored in the DRM library's local catalog.
     */
    @Test
    public void aDownloadedAssetKeepsItsClientReferenceIdInItsMetadata() throws Exception {
        write("media.m3u8", "#EXTM3U\n#EXTINF:2.0,\na.ts\n#EXT-X-ENDLIST\n");
        write("a.ts", "segment-a");
        String master = write("master.m3u8", "#EXTM3U\n#EXT-X-STREAM-INF:BANDWIDTH=500000\nmedia.m3u8\n");
        Downloads downloads = new Downloads();
        DrmDownloadManager manager = new DrmDownloadManager(context);
        manager.setListener(downloads);
        manager.init();

        manager.startDownload(params(master, "reference", null));
        waitFor(() -> downloads.finalState("reference") != null);
        // The record id is the one that onSideloadReady stored last. This test starts only one
        // download, so it belongs to this asset.
        VGDrmAsset asset = VGDrmFactory.getInstance().getVGDrmLocalCatalog().getAssetByRecordId(downloads.recordId);
        assertEquals("reference", asset.getCustomMetadataByPropertyName("clientReferenceId"));
    }

    /**
     * Builds download parameters from the playlist path, the id and an optional token. The asset
     * name is "asset-" plus the id, and the metadata title is the id as well.
     */
    private static DownloadParams params(String url, String id, String token) {
        DownloadParams params = new DownloadParams(url, id, token, "asset-" + id, "booking", "test");
        params.metadata = new DownloadMetadata();
        params.metadata.title = id;
        return params;
    }

    /**
     * FileWriter replaces any earlier file with the same name. The returned path is used directly
     * as a playlist or stream URL.
     */
    private String write(String name, String text) throws IOException {
        File file = new File(folder.getRoot(), name);
        try (FileWriter writer = new FileWriter(file)) {
            writer.write(text);
        }
        return file.getPath();
    }

    /**
     * Checks the condition about every 10 ms for up to 10 seconds. Before each sleep it idles the
     * main looper, so that callbacks posted there can run. If the condition already holds, nothing
     * is idled. The final assertion turns a timeout into a test failure with a message.
     */
    private static void waitFor(Condition condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.holds() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertTrue("condition not met in time", condition.holds());
    }

    private interface Condition {
        boolean holds();
    }

    /**
     * Records each DRM error-listener callback as one readable string, in the order of arrival.
     * Debug messages are not recorded.
     */
    private static final class Session implements DrmErrorListener {
        final List<String> events = new ArrayList<>();

        @Override
        public void onReset() {
            events.add("reset");
        }

        @Override
        public void onError(DrmError error, int nativeError) {
            events.add("error " + error);
        }

        @Override
        public void onSecureSessionError(SecureSessionError error, int status) {
            events.add("secure session error " + error);
        }

        @Override
        public void onMessage(String url) {
            events.add("url " + url);
        }

        @Override
        public void onWarning(DrmError error, int nativeError) {
            events.add("warning " + error);
        }

        @Override
        public void onDebugMessage(String message) {
        }
    }

    /**
     * ended and endStates are parallel lists: the id at a given index ended in the state at the
     * same index.
     */
    private static final class Downloads implements DownloadEventListener {
        final List<String> ready = new ArrayList<>();
        long availableMillis;
        long recordId;
        final List<String> ended = new ArrayList<>();
        final List<SideloadState> endStates = new ArrayList<>();
        DownloadError error;

        /**
         * Returns null until a terminal state is recorded for the id. If the id was recorded
         * twice, the first state wins, because indexOf finds the first match.
         */
        SideloadState finalState(String id) {
            int index = ended.indexOf(id);
            return index < 0 ? null : endStates.get(index);
        }

        @Override
        public void onSideloadReady(SideloadItem item, SideloadParams params) {
            ready.add(params.id);
            recordId = item.getId();
        }

        /**
         * Only COMPLETED and FAILED items are recorded here. Earlier states pass without effect,
         * and the last terminal item overwrites availableMillis.
         */
        @Override
        public void onDownloadStarted(String id, SideloadItem item) {
            SideloadState state = item.getState();
            if (state == SideloadState.COMPLETED || state == SideloadState.FAILED) {
                // The available duration is what the item reports as its total bytes
                availableMillis = item.getTotalBytes();
                ended.add(id);
                endStates.add(state);
            }
        }

        @Override
        public void onDownloadError(String id, SideloadItem item, DownloadError error, int initialError, int httpStatus) {
            // The error is stored but no test checks it. A failure shows up as a FAILED final
            // state instead.
            this.error = error;
        }

        @Override
        public void onDownloadStopped(String id, SideloadItem item) {
        }
    }
}
