/*
 * Runs RemoteRecordButtonFactory's buttons against a local HTTP server that stands in for TV
 * services. Each button's callback sends a request through TvServicesManager. The server logs the
 * method and path, and answers a result code depending on whether the path is for a series link.
 * The host's completion callback puts each success flag on a queue, which await() drains while
 * running the main looper. The test then checks the button's label and, for an accepted single
 * recording, polls the content provider for the stored event id.
 */
package com.welravel.uma.app.buttons.actions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.database.Cursor;
import android.os.Looper;
import android.support.v4.app.FragmentManager;

import com.sun.net.httpserver.HttpServer;
import com.welravel.skyq.R;
import com.welravel.uma.app.configuration.model.FeaturesConfiguration;
import com.welravel.uma.contentprovider.ProviderUris;
import com.welravel.uma.contentprovider.SkyQContentProvider;
import com.welravel.uma.ethan.api.tvservices.TvServicesManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * Remote record buttons ask TV services to record an event once or as a series, and show the
 * outcome on the button.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RemoteRecordButtonFactoryTest {
    /**
     * Created inside the test and stopped with no delay after it.
     */
    private HttpServer server;

    @After
    public void tearDown() {
        server.stop(0);
    }

    @Test
    public void aRemoteRecordingIsRequestedAndItsOutcomeShownOnTheButton() throws Exception {
        // The handler runs on the server's threads while the test reads the list, hence a
        // thread-safe list.
        final List<String> requests = new CopyOnWriteArrayList<>();
        // Port 0 lets the system choose a free port, and a backlog of 0 takes the system default;
        // the chosen port is read back below.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        // Handles every path under /remoterecord/ and logs the method and path before answering.
        server.createContext("/remoterecord/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            requests.add(exchange.getRequestMethod() + " " + path);
            // Single recordings are accepted; the series is pay per view.
            byte[] body = (path.contains("seriesLink") ? "{\"rr\":10}" : "{\"rr\":0}").getBytes(StandardCharsets.UTF_8);
            // The body length is known up front, so the response is sent with a fixed length.
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        // Registers the app's provider under its authority, so the stored remote recording can be
        // queried later.
        Robolectric.setupContentProvider(SkyQContentProvider.class, "com.welravel.skyq.contentprovider");
        // The base URL points at the local server on the port it was given.
        TvServicesManager tvServices = new TvServicesManager("http://127.0.0.1:" + server.getAddress().getPort() + "/",
                new OkHttpClient(), new FeaturesConfiguration(), false);
        final BlockingQueue<Boolean> outcomes = new LinkedBlockingQueue<>();
        ActionHost host = new ActionHost() {
            @Override public Context getContext() { return RuntimeEnvironment.getApplication(); }
            @Override public FragmentManager getFragmentManager() { return null; }
            @Override public Context getApplicationContext() { return RuntimeEnvironment.getApplication(); }
            @Override public void onUmaActionStarted(ActionButton action) { }
            // Only the success flag is kept. The fragment manager is null, so nothing here can
            // show a dialog.
            @Override public void onUmaActionCompleted(boolean success, ActionButton result) { outcomes.add(success); }
        };
        RemoteRecordButtonFactory factory = new RemoteRecordButtonFactory(null, null);

        // The button derives the request path asserted below from this event id.
        RemoteRecordButton once = factory.createRecordOnceButton("E1a-ff", null, tvServices, null);
        assertEquals(R.string.more_options_record_once_button_title_sky_q, once.titleRes);
        once.callback.onComplete(host);
        // await returns null on timeout; unboxing that null in assertTrue or assertFalse throws,
        // which fails the test.
        assertTrue(await(outcomes));
        assertEquals(R.string.tv_services_record_request_sent_skyq, once.getLabelRes());
        assertEquals("POST /remoterecord/record/26/255", requests.get(0));
        // The request is remembered once the host has been told.
        String stored = null;
        // The row is written after the host is told, so the provider is polled up to 50 times, 100
        // ms apart, for about 5 seconds.
        for (int tries = 0; tries < 50 && stored == null; tries++) {
            Thread.sleep(100);
            try (Cursor cursor = RuntimeEnvironment.getApplication().getContentResolver()
                    .query(ProviderUris.getRemoteRecordingsUri(), null, null, null, null)) {
                if (cursor.moveToFirst()) {
                    stored = cursor.getString(cursor.getColumnIndexOrThrow("event_id"));
                }
            }
        }
        assertEquals("E1a-ff", stored);

        // Same event id, but the series path contains "seriesLink", so the server answers 10 and
        // the outcome is false with the pay-per-view label.
        RemoteRecordButton series = factory.createRecordSeriesButton("E1a-ff", null, tvServices, null);
        series.callback.onComplete(host);
        assertFalse(await(outcomes));
        assertEquals(R.string.tv_services_record_request_ppv_not_recordable, series.getLabelRes());

        // An event id that can't be read fails without a request.
        RemoteRecordButton unknown = factory.createRecordOnceButton("nonsense", null, tvServices, null);
        // This id cannot be read, so the callback reports failure without contacting the server.
        unknown.callback.onComplete(host);
        assertFalse(await(outcomes));
        assertEquals(R.string.tv_services_record_request_not_sent, unknown.getLabelRes());
        // Only the single and series requests reached the server; the unreadable id added none.
        assertEquals(2, requests.size());
    }

    /** Waits for the next result, running the main looper that Retrofit calls back on. */
    private static <T> T await(BlockingQueue<T> queue) throws InterruptedException {
        // Runs up to 100 rounds. Each round runs the pending main-looper work, then waits 100 ms
        // for a result, so about 10 seconds in all before null is returned.
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            T item = queue.poll(100, TimeUnit.MILLISECONDS);
            if (item != null) {
                return item;
            }
        }
        return null;
    }
}
