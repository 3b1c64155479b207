/*
 * Runs a box's ping monitor under Robolectric's paused main looper against local sockets. One test
 * points the box at a port that has just been freed, so every ping fails, and advances the looper
 * until the listener reports the box lost. The other test counts the requests that reach a local
 * HTTP server. After reset has been called twice, three ping intervals must yield exactly three
 * pings.
 */
package com.welravel.uma.ethanbox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * A box that stops answering its pings is reported gone after three misses in a row.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PingMonitorTest {

    @Test
    public void silentBoxIsReportedDisconnected() throws Exception {
        int closedPort;
        // Binding port 0 takes a free port from the OS; closing the socket at once leaves nothing
        // listening there, so each ping is refused.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        EthanBox box = new EthanBox("127.0.0.1", "BOX1", closedPort, null, new LocalBoxClientFactory(closedPort));
        final List<EthanBox> lost = new ArrayList<>();
        box.listener = new EthanBox.EthanBoxListener() {
            @Override
            public void onBoxDisconnected(EthanBox gone) {
                lost.add(gone);
            }
        };

        box.pingMonitor.reset();
        // reset marks the box connected before any ping has had a chance to fail.
        assertTrue(box.connected);
        // A ten-second wall-clock cap. If the box is never reported, the loop still ends, and the
        // assertSame below fails against null.
        long end = System.currentTimeMillis() + 10000;
        while (lost.isEmpty() && System.currentTimeMillis() < end) {
            // idleFor moves the looper clock ten seconds ahead so scheduled pings run. The short
            // real sleep gives work off the main thread time to post its results before the next
            // pass.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
            Thread.sleep(50);
        }

        // The null placeholder turns an empty list into an assertion failure rather than an
        // IndexOutOfBoundsException.
        assertSame(box, lost.isEmpty() ? null : lost.get(0));
        assertFalse(box.connected);
    }

    @Test
    public void aResetBeforeThePingIsAnsweredKeepsOnePingAnInterval() throws Exception {
        final AtomicInteger pings = new AtomicInteger();
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/as/system/action/ping", exchange -> {
            pings.incrementAndGet();
            // A length of -1 sends a 200 with no body.
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        server.start();
        int port = server.getAddress().getPort();
        EthanBox box = new EthanBox("127.0.0.1", "BOX1", port, null, new LocalBoxClientFactory(port));

        box.pingMonitor.reset();
        shadowOf(Looper.getMainLooper()).idle(); // the first ping goes out
        box.pingMonitor.reset(); // the box connects again before its answer is handled
        answers();
        // Discards the pings caused by the two resets, so only the three following intervals are
        // counted.
        pings.set(0);
        for (int i = 0; i < 3; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(PingMonitor.PING_INTERVAL_MS));
            answers();
        }
        // The monitor is stopped before the server, so no late ping meets a closed port.
        box.pingMonitor.stop();
        server.stop(0);

        assertEquals(3, pings.get());
    }

    /** Lets the box's answers come back to the main thread and be handled. */
    private static void answers() throws InterruptedException {
        // About half a second in 20 ms steps, idling the main looper after each sleep.
        for (int i = 0; i < 25; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
