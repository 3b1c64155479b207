package com.welravel.uma.app.vod;

import android.content.Intent;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.welravel.skyq.R;
import com.welravel.uma.app.StartedApp;
import com.welravel.uma.app.UmaActivity;
import com.welravel.uma.app.configuration.model.UmaConfigurationModel;
import com.welravel.uma.app.configuration.model.menu.MenuNode;
import com.welravel.uma.app.details.DetailsActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static com.welravel.uma.app.tvguide.TvGuideScreenTest.click;
import static com.welravel.uma.app.tvguide.TvGuideScreenTest.settle;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * A video-on-demand menu item as the user reaches it from the main menu: its collection, then a
 * programme's details page; the catalogue server is a local one that the configuration's VOD url
 * points at.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-port-xhdpi")
public class VodScreenTest {
    private static final String CATALOGUE = "{\"nodeid\":\"ROOT\",\"renderhints\":{\"template\":\"MENUPANEL\"},"
            + "\"childnodes\":[{\"nodeid\":\"BOXSETS\",\"nodename\":\"Box Sets\",\"childnodetype\":\"CONTENT\","
            + "\"renderhints\":{\"template\":\"3COL\",\"layout\":\"RAIL\"}}]}";
    private static final String BOX_SETS = "{\"nodeid\":\"BOXSETS\",\"childnodes\":[{\"type\":\"PROGRAMME\","
            + "\"nodeid\":\"N1\",\"t\":\"Drama One\",\"programmeuuid\":\"PU1\",\"formats\":[{\"programmeid\":\"101\","
            + "\"videotype\":\"HD\",\"r\":\"15\",\"d\":3600}]}]}";
    private final List<String> requests = Collections.synchronizedList(new ArrayList<String>());
    private HttpServer server;

    @After
    public void tearDown() throws Exception {
        server.stop(0);
        StartedApp.reset();
    }

    @Test
    public void vodMenuItemListsItsCollectionAndOpensAProgramme() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                String path = exchange.getRequestURI().getPath();
                requests.add(path);
                byte[] body = (path.endsWith("/cataloguenode") ? CATALOGUE
                        : path.endsWith("/cataloguenode/BOXSETS") ? BOX_SETS : "").getBytes("UTF-8");
                exchange.sendResponseHeaders(body.length == 0 ? 404 : 200, body.length == 0 ? -1 : body.length);
                exchange.getResponseBody().write(body);
                exchange.close();
            }
        });
        server.start();
        UmaConfigurationModel model = StartedApp.configuration();
        model.mVodConfiguration.vodUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        MenuNode boxSets = new MenuNode();
        boxSets.name = "Box Sets";
        boxSets.type = MenuNode.VOD;
        boxSets.service = "BOXSETS";
        List<MenuNode> nodes = new ArrayList<>(model.mMenuConfiguration.nodes);
        nodes.add(boxSets);
        model.mMenuConfiguration.nodes = nodes;
        UmaActivity activity = Robolectric.buildActivity(UmaActivity.class, UmaActivity.createIntent(
                StartedApp.startUp(model), null, true, false, false, false)).setup().get();
        settle();

        click(activity.findViewById(R.id.nav_menu_list), "Box Sets");
        assertEquals(Arrays.asList("/4101/1/cataloguenode", "/4101/1/cataloguenode/BOXSETS"), requests);
        click(activity.getWindow().getDecorView(), "Drama One");

        Intent intent = shadowOf(activity.getApplication()).getNextStartedActivity();
        DetailsActivity details = Robolectric.buildActivity(DetailsActivity.class, intent).setup().get();
        settle();
        assertEquals(Arrays.asList("Drama One", "1 hrs"), StartedApp.texts(details.getWindow().getDecorView()));
    }
}
