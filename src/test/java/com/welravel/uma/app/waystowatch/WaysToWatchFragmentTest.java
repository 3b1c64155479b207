package com.welravel.uma.app.waystowatch;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;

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
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static com.welravel.uma.app.tvguide.TvGuideScreenTest.click;
import static com.welravel.uma.app.tvguide.TvGuideScreenTest.settle;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The ways to watch of a programme picked from the search results; the search, ways-to-watch and
 * channel servers are a local one that the configuration points at.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-port-xhdpi")
public class WaysToWatchFragmentTest {
    private static final String PROGRAMME = "{\"tc\":1,\"programmes\":[{\"uuid\":\"PU1\",\"uuidtype\":\"programme\","
            + "\"t\":\"Drama One\",\"sy\":\"A drama.\",\"waystowatch\":{\"svod\":[{\"programmeid\":\"101\",\"d\":3600,"
            + "\"r\":\"15\",\"availendtime\":4102444800}]}}]}";
    private final List<String> requests = Collections.synchronizedList(new ArrayList<String>());
    private HttpServer server;

    @After
    public void tearDown() throws Exception {
        server.stop(0);
        StartedApp.reset();
    }

    @Test
    public void searchResultListsTheProgrammesWaysToWatch() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                String path = exchange.getRequestURI().getPath();
                requests.add(path);
                byte[] body = (path.startsWith("/services/")
                        ? "{\"services\":[{\"sid\":\"2002\",\"c\":101,\"t\":\"Channel One\",\"avail\":[\"OTT\"]}]}"
                        : path.contains("/suggest/") ? "{\"results\":[{\"uuid\":\"PU1\",\"uuidtype\":\"programme\",\"t\":\"Drama One\"}]}"
                        : PROGRAMME).getBytes("UTF-8");
                exchange.sendResponseHeaders(200, body.length);
                exchange.getResponseBody().write(body);
                exchange.close();
            }
        });
        server.start();
        String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        UmaConfigurationModel model = StartedApp.configuration();
        model.mTvsConfiguration.epgUrl = url;
        model.mTvsConfiguration.searchUrl = url;
        model.mTvsConfiguration.waysToWatchUrl = url;
        model.mChannelsFilterConfiguration.highestAllowedNumber = 999;
        UmaActivity activity = Robolectric.buildActivity(UmaActivity.class, UmaActivity.createIntent(
                StartedApp.startUp(model), null, true, false, false, false)).setup().get();
        settle();
        click(activity.getWindow().getDecorView(), "Search");
        PopupWindow search = shadowOf(activity.getApplication()).getLatestPopupWindow();
        ((EditText) search.getContentView().findViewById(R.id.search_edit_text)).setText("drama");
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        settle();

        ((ListView) search.getContentView().findViewById(R.id.list_view)).performItemClick(null, 0, 0);
        settle();

        assertTrue(requests.toString(), requests.contains("/entity/search/v1/ethan/home/4101/1/user/programme/PU1"));
        List<String> texts = StartedApp.texts(activity.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("On demand", "Drama One", "A drama.")));
    }
}
