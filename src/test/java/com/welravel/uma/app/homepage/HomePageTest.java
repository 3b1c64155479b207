package com.welravel.uma.app.homepage;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.welravel.skyq.R;
import com.welravel.uma.SkyQUmaApplication;
import com.welravel.uma.app.StartedApp;
import com.welravel.uma.app.UmaActivity;
import com.welravel.uma.app.configuration.model.UmaConfigurationModel;
import com.welravel.uma.app.waystowatch.WaysToWatchFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The home page: its carousel and rails come from the QMS server, asked for the configured home
 * bookmark (QMS version 5: a HERO node makes the carousel, a SECTION node a rail); a tile opens
 * the programme's ways to watch.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-port-xhdpi")
public class HomePageTest {
    private HttpServer server;

    @After
    public void tearDown() throws Exception {
        server.stop(0);
        StartedApp.reset();
    }

    @Test
    public void homePageShowsTheRailsOfTheQmsServer() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                String query = exchange.getRequestURI().getQuery();
                if (query != null && query.contains("bookmark=home")) {
                    byte[] body = ("{\"t\":\"Home\",\"childnodes\":["
                            + "{\"t\":\"Top Picks\",\"source\":\"CMS\",\"nodetype\":\"HERO\",\"renderhints\":{\"template\":\"1COL\"},\"childnodes\":["
                            + "{\"nodeid\":\"n1\",\"t\":\"Big Film\",\"sy\":\"A film.\",\"source\":\"SEARCH\",\"nodetype\":\"PROGRAMME\",\"programmeuuid\":\"p1\"}]},"
                            + "{\"t\":\"New Shows\",\"source\":\"CMS\",\"nodetype\":\"SECTION\",\"renderhints\":{\"template\":\"3COL\"},\"childnodes\":["
                            + "{\"nodeid\":\"n2\",\"t\":\"Quiz Night\",\"sy\":\"A quiz.\",\"source\":\"SEARCH\",\"nodetype\":\"PROGRAMME\",\"programmeuuid\":\"p2\",\"searchuri\":\"/search/p2\"},"
                            + "{\"nodeid\":\"n3\",\"t\":\"Nature Hour\",\"sy\":\"Animals.\",\"source\":\"SEARCH\",\"nodetype\":\"PROGRAMME\",\"programmeuuid\":\"p3\"}]}]}").getBytes("UTF-8");
                    exchange.getResponseHeaders().add("Content-Type", "application/json");
                    exchange.sendResponseHeaders(200, body.length);
                    exchange.getResponseBody().write(body);
                } else {
                    exchange.sendResponseHeaders(404, -1);
                }
                exchange.close();
            }
        });
        server.start();
        UmaConfigurationModel model = StartedApp.configuration("http://127.0.0.1:" + server.getAddress().getPort() + "/");
        model.mQmsConfiguration.topPicks.defaultBookmark = "home";
        model.mQmsConfiguration.qmsVersion = 5;
        SkyQUmaApplication app = StartedApp.startUp(model);
        Activity activity = Robolectric.buildActivity(UmaActivity.class,
                UmaActivity.createIntent(app, null, true, false, false, false)).setup().get();
        View content = activity.findViewById(R.id.uma_content_container);
        for (int i = 0; i < 50 && !StartedApp.texts(content).contains("Nature Hour"); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
        assertEquals(Arrays.asList("Big Film", "New Shows", "Quiz Night", "Nature Hour"),
                StartedApp.texts(content).subList(0, 4));

        // a tile opens the programme's ways to watch
        View tile = StartedApp.find(content, "Quiz Night");
        while (!tile.isClickable()) {
            tile = (View) tile.getParent();
        }
        tile.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(app.getAppRootComponent().getNavigationController().getPresenter() instanceof WaysToWatchFragment);
    }
}
