package com.welravel.uma.app.search;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.welravel.skyq.R;
import com.welravel.uma.SkyQUmaApplication;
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
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The toolbar's search action opens the search popup; a typed term is sent to the search server
 * (the suggestion request); the popup closes again.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-port-xhdpi")
public class SearchPopupTest {
    private HttpServer server;
    private final List<String> requests = new ArrayList<>();

    @After
    public void tearDown() throws Exception {
        server.stop(0);
        StartedApp.reset();
    }

    @Test
    public void searchActionSendsTheTypedTerm() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                requests.add(exchange.getRequestURI().toString());
                byte[] body = "{\"results\":[{\"uuid\":\"p2\",\"uuidtype\":\"programme\",\"t\":\"Quiz Night\"}]}"
                        .getBytes("UTF-8");
                exchange.sendResponseHeaders(200, body.length);
                exchange.getResponseBody().write(body);
                exchange.close();
            }
        });
        server.start();
        UmaConfigurationModel model = StartedApp.configuration();
        model.mTvsConfiguration.searchUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        SkyQUmaApplication app = StartedApp.startUp(model);
        Activity activity = Robolectric.buildActivity(UmaActivity.class,
                UmaActivity.createIntent(app, null, true, false, false, false)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        activity.findViewById(R.id.action_search).performClick();
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        View content = popup.getContentView();
        ((EditText) content.findViewById(R.id.search_edit_text)).setText("quiz");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the search runs a second after typing
        for (int i = 0; i < 30 && requests.isEmpty(); i++) {
            Thread.sleep(100);
        }
        // (Retrofit on the JVM answers on OkHttp's thread, not on the main thread as on Android,
        // so the listed suggestions are not read here.)
        assertTrue(popup.isShowing());
        assertEquals("/suggest/v1/16.4.1/home/4101/1/1?limit=50&src=linear&src=svod&src=cup&src=ott&term=quiz",
                requests.get(0));
        popup.dismiss(); // e.g. back, or a result picked
        assertFalse(popup.isShowing());
    }
}
