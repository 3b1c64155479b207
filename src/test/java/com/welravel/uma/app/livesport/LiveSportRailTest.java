package com.welravel.uma.app.livesport;

import android.app.Activity;
import android.view.View;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.welravel.skyq.R;
import com.welravel.uma.app.StartedApp;
import com.welravel.uma.app.UmaActivity;
import com.welravel.uma.app.configuration.model.UmaConfigurationModel;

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
import java.util.List;

import static com.welravel.uma.app.tvguide.TvGuideScreenTest.settle;
import static org.junit.Assert.assertTrue;

/**
 * The home page's live sport rail: a QMS section whose uri is device://livesports is filled with
 * the programmes of the live sport events server (the configuration's liveSportEventsUrl).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-port-xhdpi")
public class LiveSportRailTest {
    private HttpServer server;

    @After
    public void tearDown() throws Exception {
        server.stop(0);
        StartedApp.reset();
    }

    @Test
    public void liveSportRailShowsTheEventsOnTheHomePage() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                String uri = exchange.getRequestURI().toString();
                String body = uri.contains("bookmark=home") ? "{\"t\":\"Home\",\"childnodes\":[{\"t\":\"Live Sport\","
                        + "\"source\":\"CMS\",\"nodetype\":\"SECTION\",\"uri\":\"device://livesports\","
                        + "\"renderhints\":{\"template\":\"3COL\"},\"childnodes\":[]}]}"
                        : uri.startsWith("/services/") ? "{\"services\":[{\"sid\":\"2002\",\"c\":101,\"avail\":[\"OTT\"]}]}"
                        : uri.startsWith("/livesport/4101/1/") ? "{\"tc\":1,\"programmes\":[{\"uuid\":\"PS1\","
                        + "\"uuidtype\":\"programme\",\"t\":\"Big Match\",\"waystowatch\":{\"linear\":[{\"sid\":\"2002\","
                        + "\"channelname\":\"Channel One\",\"d\":7200,\"eventid\":1234}]}}]}" : "";
                byte[] bytes = body.getBytes("UTF-8");
                exchange.sendResponseHeaders(bytes.length == 0 ? 404 : 200, bytes.length == 0 ? -1 : bytes.length);
                exchange.getResponseBody().write(bytes);
                exchange.close();
            }
        });
        server.start();
        String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        UmaConfigurationModel model = StartedApp.configuration();
        model.mQmsConfiguration.qmsUrl = url;
        model.mQmsConfiguration.topPicks.defaultBookmark = "home";
        model.mQmsConfiguration.qmsVersion = 5;
        model.mTvsConfiguration.epgUrl = url;
        model.mChannelsFilterConfiguration.highestAllowedNumber = 999;
        model.mFeaturesConfiguration.liveSportRailEnabled = true;
        model.mTvsConfiguration.liveSportEventsUrl = url + "livesport/{bouquet}/{subBouquet}/{startDateTimeUTC}";
        Activity activity = Robolectric.buildActivity(UmaActivity.class, UmaActivity.createIntent(
                StartedApp.startUp(model), null, true, false, false, false)).setup().get();
        settle();
        settle();

        View content = activity.findViewById(R.id.uma_content_container);
        List<String> texts = StartedApp.texts(content);
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("Live Sport", "Big Match")));
    }
}
