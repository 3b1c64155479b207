/*
 * Stands up a fake box as two servers on random loopback ports: HTTP for device information, and a
 * web socket that sends the status when a client opens /as/system/status. The discoverer singleton
 * is cleared and configured with the web socket port and a LocalBoxClientFactory aimed at the HTTP
 * port, so each half of the box lives on its own port. Two SSDP responses are fed in. The main
 * looper is pumped until onDeviceUpdated delivers a box, whose properties are checked against both
 * sources. ErrorReporter's static listener is swapped for one that collects errors, and is
 * restored afterwards.
 */
package com.welravel.uma.ethanbox.discovery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.welravel.uma.ethanbox.EthanBox;
import com.welravel.uma.ethanbox.EthanBoxProperties;
import com.welravel.uma.ethanbox.LocalBoxClientFactory;
import com.welravel.uma.ethanbox.errorreporting.ErrorListener;
import com.welravel.uma.ethanbox.errorreporting.ErrorReporter;
import com.welravel.uma.ethanbox.network.ssdp.EthanBoxCallback;
import com.welravel.uma.ethanbox.network.ssdp.response.SsdpResponse;
import com.sun.net.httpserver.HttpServer;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import okhttp3.ResponseBody;
import retrofit2.Call;

/**
 * A box that answers an SSDP search is loaded from its device information (HTTP) and system
 * status (web socket) and handed to the discovery listener.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SsdpDiscovererTest {

    /**
     * The assertions expect this status to give CARD_MISSING, country GBR and DRM activation
     * allowed.
     */
    private static final String STATUS = "{\"smartcard\":{\"state\":\"unavailable\",\"reason\":\"missing\","
            + "\"countryCode\":\"GBR\"},\"entitlements\":[\"GATEWAYENABLER\",\"SKY_DRM_CE\"]}";
    /**
     * The source of the expected bouquet 4101, subbouquet 7 and the streaming flag.
     */
    private static final String DEVICE = "{\"bouquet\":4101,\"subbouquet\":7,\"streamingCapable\":true}";

    private HttpServer http;
    private WebSocketServer status;
    private final List<EthanBox> found = new ArrayList<>();
    private final List<Exception> errors = new ArrayList<>();
    private final CountDownLatch listening = new CountDownLatch(1);
    /**
     * Captured when the test object is built, so stopBox can put the application's listener back.
     * Because the field is static, the test's listener would otherwise stay set for later tests.
     */
    private final ErrorListener appErrorListener = ErrorReporter.errorListener;

    @Before
    public void startBox() throws Exception {
        // Port 0 lets the OS pick a free port; the real port is read back later through
        // getAddress.
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/as/system/deviceinformation", exchange -> {
            byte[] body = DEVICE.getBytes(StandardCharsets.UTF_8);
            // Declares the exact body length before writing, so the client reads a fixed-length
            // response.
            exchange.sendResponseHeaders(200, body.length);
            OutputStream out = exchange.getResponseBody();
            out.write(body);
            out.close();
        });
        http.start();
        status = new WebSocketServer(new InetSocketAddress("127.0.0.1", 0)) {
            @Override
            public void onOpen(WebSocket conn, ClientHandshake handshake) {
                // Only this resource path gets the status; a connection opened on any other path
                // stays silent.
                if ("/as/system/status".equals(handshake.getResourceDescriptor())) {
                    conn.send(STATUS);
                }
            }

            @Override
            public void onClose(WebSocket conn, int code, String reason, boolean remote) {
            }

            @Override
            public void onMessage(WebSocket conn, String message) {
            }

            @Override
            public void onError(WebSocket conn, Exception ex) {
            }

            @Override
            public void onStart() {
                // Opens the latch once the server is listening; the test waits on it before
                // handing out the port.
                listening.countDown();
            }
        };
        // Allows the address to be bound again while an earlier socket is still closing.
        status.setReuseAddr(true);
        status.start();
        ErrorReporter.errorListener = new ErrorListener() {
            @Override
            public void onCallFailure(Call<ResponseBody> call, Throwable t) {
            }

            @Override
            public void onError(Exception e) {
                errors.add(e);
            }
        };
    }

    @After
    public void stopBox() throws Exception {
        http.stop(0);
        status.stop();
        ErrorReporter.errorListener = appErrorListener;
        // Cleared again after the test, so the next test cannot pick up this box's configuration.
        forgetDiscoverer();
    }

    /** The discoverer is a process-wide singleton: one that an earlier test built has another box's settings. */
    static void forgetDiscoverer() throws Exception {
        // Clears the private static field by reflection; if the field is renamed, getDeclaredField
        // throws NoSuchFieldException.
        Field discoverer = SsdpDiscoverer.class.getDeclaredField("discoverer");
        discoverer.setAccessible(true);
        discoverer.set(null, null);
    }

    @Test
    public void foundBoxCarriesTheMergedProperties() throws Exception {
        // Waits up to five seconds for the web socket server to start, and fails if it does not.
        assertTrue(listening.await(5, TimeUnit.SECONDS));
        // Clears any discoverer built earlier in the same process before the new configuration is
        // set.
        forgetDiscoverer();
        // Set before getInstance so the discoverer gets this port and factory.
        SsdpDiscoverer.instance = new SsdpDiscoverer.DiscoveryConfig(status.getPort(),
                new LocalBoxClientFactory(http.getAddress().getPort()));
        SsdpDiscoverer discoverer = SsdpDiscoverer.getInstance();
        discoverer.listener = new EthanBoxCallback() {
            @Override
            public void onDeviceConnected(EthanBox ethanBox) {
            }

            @Override
            public void onDeviceUpdated(EthanBox ethanBox) {
                found.add(ethanBox);
            }

            @Override
            public void onDisconnected() {
            }

            @Override
            public boolean isConnected() {
                return false;
            }
        };

        // Another device answering the search is not a box.
        discoverer.onDeviceFound(new SsdpResponse("HTTP/1.1 200 OK\r\nLOCATION: http://127.0.0.1:1/x.xml\r\n"
                + "USN: uuid:tv-00-TV1::urn:schemas-upnp-org:device:MediaRenderer:1\r\n"));
        // The USN carries BOX1, the id that is expected as both the mac and the box id. The
        // LOCATION port 49153 matches neither server, and the box's port is expected to equal the
        // web socket port, so the configured port wins.
        discoverer.onDeviceFound(new SsdpResponse("HTTP/1.1 200 OK\r\nLOCATION: http://127.0.0.1:49153/desc.xml\r\n"
                + "USN: uuid:box-00-BOX1::urn:schemas-nds-com:device:GatewaySkyControl:2\r\n"));

        // Up to ten seconds of idling the looper and sleeping while the HTTP and web socket
        // answers arrive.
        long end = System.currentTimeMillis() + 10000;
        while (found.isEmpty() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }

        // Uses the collected errors as the failure message, so a missing box shows what went
        // wrong.
        assertEquals(errors.toString(), 1, found.size());
        EthanBox box = found.get(0);
        assertEquals("127.0.0.1", box.host);
        assertEquals("BOX1", box.mac);
        assertEquals(status.getPort(), box.port);
        EthanBoxProperties properties = box.properties;
        assertNotNull(properties);
        assertEquals("BOX1", properties.mBoxId);
        assertTrue(properties.mCanStream);
        assertTrue(properties.mCanActivateDrm);
        assertEquals(EthanBoxProperties.ViewingCardStatus.CARD_MISSING, properties.getViewingCardStatus());
        assertEquals("GBR", properties.mCardCountryCode);
        assertEquals(4101, properties.mCardBouquet);
        assertEquals(7, properties.mCardSubbouquet);
        // The MediaRenderer response added no entry, leaving only BOX1.
        assertEquals(1, discoverer.boxes.size());
    }
}
