package com.welravel.uma.app.series;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * A VCM id is recognised by its marker and reconciled to its programme and series by the service.
 */
@RunWith(RobolectricTestRunner.class)
public class VcmSuffixCheckerTest {
    private HttpServer server;

    @After
    public void tearDown() {
        server.stop(0);
    }

    @Test
    public void aVcmIdIsReconciledOrReportsAnError() throws Exception {
        assertTrue(VcmSuffixChecker.hasVcmMarker("x_VCM_y____"));
        assertFalse(VcmSuffixChecker.hasVcmMarker("VCM___"));
        assertFalse(VcmSuffixChecker.hasVcmMarker("abc____"));

        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/entity/reconcile/v2/programme/", exchange -> {
            boolean known = exchange.getRequestURI().getPath().endsWith("/known_VCM____");
            byte[] body = "{\"series\":\"s1\",\"programme\":\"p1\"}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(known ? 200 : 404, known ? body.length : -1);
            if (known) {
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(body);
                }
            }
            exchange.close();
        });
        server.start();
        String baseUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        final BlockingQueue<Object> results = new LinkedBlockingQueue<>();
        SeriesCallback callback = new SeriesCallback() {
            @Override public void onSuccess(ProgrammeSeries programmeSeries) { results.add(programmeSeries); }
            @Override public void onError() { results.add("error"); }
        };

        VcmSuffixChecker checker = new VcmSuffixChecker();
        checker.checkForVcmSuffix("known_VCM____", baseUrl, callback);
        ProgrammeSeries found = (ProgrammeSeries) await(results);
        assertEquals("p1", found.programme);
        assertEquals("s1", found.series);

        checker.checkForVcmSuffix("unknown_VCM____", baseUrl, callback);
        assertEquals("error", await(results));
    }

    /** Waits for the next result, running the main looper that Retrofit calls back on. */
    private static <T> T await(BlockingQueue<T> queue) throws InterruptedException {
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
