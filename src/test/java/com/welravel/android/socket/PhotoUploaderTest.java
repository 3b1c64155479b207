/*
 * Runs a PhotoUploader against a WebSocket server on the loopback address that takes the part of
 * the box's photos app. The test records every connection and message the server gets and every
 * bus event the uploader posts. Server callbacks run on the server's own threads and the uploader
 * posts through the main looper, so the test polls with await, which idles that looper, instead of
 * asserting straight away. The connection, its control channel and the executor are set on the
 * uploader's fields by hand before connect, and that order is needed.
 */
package com.welravel.android.socket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;
import com.squareup.otto.ThreadEnforcer;
import com.welravel.android.events.PhotoFileErrorEvent;
import com.welravel.android.events.ShowPhotoEvent;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.ByteBuffer;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/**
 * Showing photos on the TV: the control and data sockets to the box's photos app (a local server
 * here), a photo's upload, and the app's replies.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class PhotoUploaderTest {

    /**
     * Connections in the order they opened. The first is taken to be the control socket.
     */
    private final List<WebSocket> sockets = new CopyOnWriteArrayList<>();
    /**
     * Text frames as sent, and binary frames as their byte count, e.g. "1234 bytes".
     */
    private final List<String> received = new CopyOnWriteArrayList<>();
    /**
     * CopyOnWriteArrayList because the server's and the uploader's threads add while the test
     * thread reads.
     */
    private final List<Object> events = new CopyOnWriteArrayList<>();
    private final CountDownLatch started = new CountDownLatch(1);

    /**
     * Port 0 lets the operating system choose a free port, which getPort() reads back once the
     * server has started.
     */
    private final WebSocketServer photosApp = new WebSocketServer(new InetSocketAddress("127.0.0.1", 0)) {
        @Override
        public void onOpen(WebSocket conn, ClientHandshake handshake) {
            sockets.add(conn);
        }

        @Override
        public void onClose(WebSocket conn, int code, String reason, boolean remote) {
        }

        @Override
        public void onMessage(WebSocket conn, String message) {
            received.add(message);
        }

        @Override
        public void onMessage(WebSocket conn, ByteBuffer message) {
            received.add(message.remaining() + " bytes");
        }

        @Override
        public void onError(WebSocket conn, Exception ex) {
        }

        @Override
        public void onStart() {
            started.countDown();
        }
    };

    @Subscribe
    public void onConnected(ShowPhotoEvent event) {
        events.add("connected");
    }

    @Subscribe
    public void onFileError(PhotoFileErrorEvent event) {
        events.add("file error " + event.errorCode);
    }

    /**
     * Polls every 10 ms, idling Robolectric's main looper each pass so main-thread posts reach the
     * subscribers. It fails once 10 seconds have passed without the condition holding.
     */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            shadowOf(Looper.getMainLooper()).idle();
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            Thread.sleep(10);
        }
    }

    @After
    public void stopServer() throws Exception {
        photosApp.stop();
    }

    @Test
    public void aPhotoIsUploadedBetweenFileMarkersAndTheAppsRepliesAreHandled() throws Exception {
        photosApp.start();
        assertTrue(started.await(10, TimeUnit.SECONDS));
        Bus bus = new Bus(ThreadEnforcer.ANY);
        bus.register(this);
        // Starts true so the later assertFalse proves the callback really ran with false.
        boolean[] stoppedIdle = {true};
        PhotoUploader uploader = new PhotoUploader(RuntimeEnvironment.getApplication(), bus,
                wasIdle -> stoppedIdle[0] = wasIdle);
        uploader.executor = Executors.newSingleThreadExecutor();
        uploader.connection = new SocketConnection(uploader, new URI("ws://127.0.0.1:" + photosApp.getPort()));
        // The control channel is created from the connection's own URL and connected first, and
        // the second socket seen by the server is opened by the uploader after that.
        uploader.connection.controlChannel = uploader.connection.createChannel(uploader.connection.url,
                WebSocketClient.ChannelType.CONTROL);
        uploader.connection.controlChannel.connect();

        await(() -> events.contains("connected"));
        // One control and one data connection.
        assertEquals(2, sockets.size());

        uploader.onCompressed(ByteBuffer.wrap(new byte[1234]));
        // Three frames in all: the start marker, the 1234 bytes and the end marker.
        await(() -> received.size() == 3);
        // The markers go on the control socket and the bytes on the data socket.
        int start = received.indexOf("{\"code\":101,\"name\":\"FILESTART\"}");
        assertTrue(start >= 0 && received.indexOf("{\"code\":102,\"name\":\"FILEEND\"}") > start);
        assertTrue(received.contains("1234 bytes"));

        WebSocket control = sockets.get(0);
        // The app's codes arrive as JSON strings, while the uploader sends its own codes as
        // numbers.
        control.send("{\"code\":\"199\",\"data\":{\"reasonCode\":7}}");
        control.send("{\"code\":\"10\"}");
        // Code 199 is posted as a file error carrying the reasonCode, 7, and code 10 is answered
        // with a fourth frame.
        await(() -> events.contains("file error 7") && received.size() == 4);
        assertEquals("{\"code\":11,\"name\":\"PONG\"}", received.get(3));

        uploader.shutdown();
        // Shutting down calls the callback with false.
        assertFalse(stoppedIdle[0]);
        await(() -> received.size() == 5);
        // Shutdown also sends an EXIT frame on the control socket as the fifth message.
        assertEquals("{\"code\":1,\"name\":\"EXIT\"}", received.get(4));
    }
}
