/*
 * A local server answers 404 to every path, and the test checks that the completion callback given
 * to downloadSubtitle still runs. The loop polls up to 100 times at 50 ms, about five seconds,
 * idling the main looper each time in case the callback is posted there. The server is stopped in
 * finally even if the download throws.
 */
package com.welravel.uma.services;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.net.InetAddress;
import java.net.InetSocketAddress;

/**
 * A downloaded item completes once its subtitle download has ended, also when the server has no
 * subtitle file.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SubtitleDownloaderTest {

    @Test
    public void aMissingSubtitleFileStillEndsTheDownload() throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            // Length -1 sends the 404 with no body.
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
        });
        server.start();
        // A one-element array, because a lambda may only capture effectively final locals but may
        // change an array slot.
        final boolean[] ended = {false};
        try {
            // The download folder is under the JVM's temporary directory.
            File folder = new File(System.getProperty("java.io.tmpdir"), "subtitles-test");
            new SubtitleDownloader(new FileDownloader(folder.getPath())).downloadSubtitle(
                    "http://127.0.0.1:" + server.getAddress().getPort() + "/P1.vtt", "P1", () -> ended[0] = true);
            // Stops early once the callback has run; otherwise it gives up after the hundredth
            // pass.
            for (int i = 0; i < 100 && !ended[0]; i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }
        } finally {
            server.stop(0);
        }
        assertTrue(ended[0]);
    }
}
