/*
 * Runs VodRequestHandler against a local JDK HttpServer through a real Retrofit VodClient, and
 * records in a queue what the handler passes to its VodRequestListener. The server answers two
 * paths under the region prefix with one fixed menu and fails everything else, so each query type
 * can be steered to either a menu or an error. Replies come back asynchronously, so the tests read
 * every result through next(), which waits with a limit. Each test starts its own server in setUp
 * and stops it in tearDown.
 */
package com.welravel.uma.app.vod;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;
import com.welravel.skyq.R;
import com.welravel.uma.app.region.MutableRegionManager;
import com.welravel.uma.app.region.Region;
import com.welravel.uma.app.region.RegionSource;
import com.welravel.uma.ethan.api.client.VodClient;
import com.welravel.uma.ethan.api.vod.VodContentNode;
import com.welravel.uma.ethan.api.vod.VodMenuNode;
import com.welravel.uma.ethan.api.vod.VodRenderHints;
import com.welravel.uma.ethan.api.waystowatch.WaysToWatchResult;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Catalogue menus are fetched for the viewer's region and shown, or an error is shown.
 */
@RunWith(RobolectricTestRunner.class)
public class VodRequestHandlerTest {
    /**
     * A root menu with two children: "films", which has a GRID template, and "hidden", which has
     * no renderhints at all. The bookmark test expects only the first child to be kept.
     */
    private static final String MENU = "{\"nodeid\":\"root\",\"renderhints\":{\"template\":\"MENU\"},\"childnodes\":["
            + "{\"nodeid\":\"films\",\"renderhints\":{\"template\":\"GRID\"}},{\"nodeid\":\"hidden\"}]}";

    private HttpServer server;
    private VodRequestHandler handler;
    /**
     * Takes nodes, the isTopLevel flag as a Boolean, and error message ids, in call order. One
     * showMenu adds two entries, so the tests call next() twice for each menu.
     */
    private final BlockingQueue<Object> shown = new LinkedBlockingQueue<>();
    private final MutableRegionManager regions = new MutableRegionManager() {
        // Region(1, 2, ...) gives the "/1/2/" path prefix the server answers under.
        @Override public Region getRegion() { return new Region(1, 2, "GB"); }
        @Override public boolean supportsProfiles() { return false; }
        @Override public void changeRegion(RegionSource source, Region region) { }
        @Override public void clearRegion(RegionSource source) { }
    };

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system pick a free port, which is read back to build the base URL, so
        // tests never clash on a fixed one.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/1/2/", exchange -> {
            // Only these two paths succeed; any other path under the prefix gets a 500 with no
            // body.
            boolean known = exchange.getRequestURI().getPath().equals("/1/2/cataloguebookmark/films")
                    || exchange.getRequestURI().getPath().equals("/1/2/cataloguenode");
            byte[] body = MENU.getBytes(StandardCharsets.UTF_8);
            // A length of -1 tells HttpServer that no body follows; known paths send the exact
            // byte count of the body.
            exchange.sendResponseHeaders(known ? 200 : 500, known ? body.length : -1);
            if (known) {
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(body);
                }
            }
            // Ends the exchange in the 500 case as well, where no body stream is ever opened.
            exchange.close();
        });
        server.start();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("http://127.0.0.1:" + server.getAddress().getPort() + "/")
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        // Only the second VodApiClients argument is a working client; the others are null.
        handler = new VodRequestHandler(new VodApiClients(null, retrofit.create(VodClient.class), null));
        // An empty list is set before any request is made.
        handler.nodeIds = new ArrayList<>();
        handler.listener = new VodRequestListener() {
            @Override public void showContent(VodContentNode node, boolean animate) { shown.add(node); }
            @Override public void showMenu(VodMenuNode node, boolean isTopLevel) { shown.add(node); shown.add(isTopLevel); }
            @Override public void showError(int message) { shown.add(message); }
            // Recommendations are not recorded, so a call to this method would leave next()
            // waiting until its limit runs out.
            @Override public void showRecommendations(VodRenderHints hints, String title, List<WaysToWatchResult> results) { }
        };
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    /**
     * Waits for at most about 10 s, that is 100 rounds of an idle plus a 100 ms sleep. If nothing
     * arrives it returns null, which then fails the caller's assertion or dereference.
     */
    private Object next() throws InterruptedException {
        // Retrofit calls back on the main looper.
        for (int i = 0; i < 100 && shown.isEmpty(); i++) {
            // Runs whatever callbacks have been posted to the main looper so far; the sleep gives
            // the network thread time to post more.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
        return shown.poll();
    }

    @Test
    public void aBookmarkedMenuIsShownWithoutEntriesThatCannotBeDrawn() throws Exception {
        handler.requestVodMenuNode(regions, new VodQuery("films", VodQuery.QueryType.BOOKMARK));

        VodMenuNode menu = (VodMenuNode) next();
        assertEquals("root", menu.nodeId);
        // A bookmark query shows its menu as top level.
        assertEquals(Boolean.TRUE, next());
        // The child without renderhints has been dropped, leaving only "films".
        assertEquals(1, menu.getChildNodes().size());
        assertEquals("films", menu.getChildNodes().get(0).nodeId);
    }

    @Test
    public void aMissingNodeOrAFailedRequestShowsAnError() throws Exception {
        handler.requestVodMenuNode(regions, new VodQuery("films", VodQuery.QueryType.NODE_ID));
        // A node id query shows the child with the matching id, "films", rather than the root.
        assertEquals("films", ((VodMenuNode) next()).nodeId);
        assertSame(Boolean.FALSE, next());

        handler.requestVodMenuNode(regions, new VodQuery("nowhere", VodQuery.QueryType.NODE_ID));
        // The request succeeds, but there is no node "nowhere", so the handler reports
        // vod_no_programmes rather than a network error.
        assertEquals(R.string.vod_no_programmes, next());

        handler.requestVodMenuNode(regions, new VodQuery("gone", VodQuery.QueryType.BOOKMARK));
        // The bookmark path for "gone" gets a 500, which the handler shows as vod_no_internet.
        assertEquals(R.string.vod_no_internet, next());
    }
}
