package com.welravel.uma.ethanbox;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.net.ServerSocket;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * A box that stops answering its pings is reported gone after three misses in a row.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PingMonitorTest {

    @Test
    public void silentBoxIsReportedDisconnected() throws Exception {
        int closedPort;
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
        assertTrue(box.connected);
        long end = System.currentTimeMillis() + 10000;
        while (lost.isEmpty() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
            Thread.sleep(50);
        }

        assertSame(box, lost.isEmpty() ? null : lost.get(0));
        assertFalse(box.connected);
    }
}
