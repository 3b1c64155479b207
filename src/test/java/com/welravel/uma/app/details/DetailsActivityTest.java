package com.welravel.uma.app.details;

import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.welravel.uma.app.configuration.model.UmaConfigurationModel;
import com.welravel.uma.app.genre.ServiceGenre;
import com.welravel.skyq.R;
import com.welravel.uma.app.StartedApp;
import com.welravel.uma.app.UmaActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.List;

import static com.welravel.uma.app.tvguide.TvGuideScreenTest.click;
import static com.welravel.uma.app.tvguide.TvGuideScreenTest.day;
import static com.welravel.uma.app.tvguide.TvGuideScreenTest.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The details page of a programme picked in the TV guide, from a guide server of its own whose
 * channel 2002 is streamable and has Morning News on now. (With the stand-ins' schedules, whose
 * event ids are of the E(service)-(event) form, the sign-in prompt of watching online doesn't
 * show: the progress dialog stays.)
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-port-xhdpi")
public class DetailsActivityTest {
    private static HttpServer server;

    @After
    public void tearDown() throws Exception {
        stopGuide();
    }

    private static DetailsActivity openOnNowProgramme() throws Exception {
        UmaActivity guide = openGenre();
        click(guide.getWindow().getDecorView(), "Morning News 2002");
        click(guide.getWindow().getDecorView(), "Morning News 2002");
        Intent intent = shadowOf(guide.getApplication()).getNextStartedActivity();
        DetailsActivity details = Robolectric.buildActivity(DetailsActivity.class, intent).setup().get();
        settle();
        return details;
    }

    @Test
    public void programmeFromTheGuideShowsItsDetails() throws Exception {
        DetailsActivity details = openOnNowProgramme();

        assertEquals("E2002a", details.getIntent().getStringExtra("lineareventid"));
        assertTrue(StartedApp.texts(details.getWindow().getDecorView()).containsAll(
                Arrays.asList("Morning News 2002", "The news.", "1 hrs")));
    }

    @Test
    public void watchingOnlineAsksASignedOutUserToSignIn() throws Exception {
        DetailsActivity details = openOnNowProgramme();
        ((View) details.findViewById(R.id.programme_image).getParent()).performClick();
        settle();

        DialogFragment prompt = (DialogFragment) details.getSupportFragmentManager().findFragmentByTag("dialog_login");
        assertEquals(Arrays.asList("Please sign in to watch this programme.", "Sign in", "Cancel"),
                StartedApp.texts(prompt.getDialog().getWindow().getDecorView()));
    }

    /**
     * Starts the app with the guide server and opens TV Guide (its first genre, All Channels, shows).
     */
    private static UmaActivity openGenre() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                String path = exchange.getRequestURI().getPath();
                byte[] body = answer(path).getBytes("UTF-8");
                exchange.sendResponseHeaders(body.length == 0 ? 404 : 200, body.length == 0 ? -1 : body.length);
                exchange.getResponseBody().write(body);
                exchange.close();
            }
        });
        server.start();
        UmaConfigurationModel model = StartedApp.configuration();
        model.mTvsConfiguration.epgUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        model.mChannelsFilterConfiguration.highestAllowedNumber = 999;
        model.mGenresConfiguration.serviceGenres = new Gson().fromJson(
                "[{\"id\":1,\"t\":\"All Channels\",\"sg\":1,\"xsg\":100}]",
                new TypeToken<List<ServiceGenre>>() { }.getType());
        UmaActivity activity = Robolectric.buildActivity(UmaActivity.class, UmaActivity.createIntent(
                StartedApp.startUp(model), null, true, false, false, false)).setup().get();
        settle();
        click(activity.findViewById(R.id.nav_menu_list), "TV Guide");
        return activity;
    }

    private static void stopGuide() throws Exception {
        server.stop(0);
        StartedApp.reset();
    }

    private static String answer(String path) throws IOException {
        if (path.startsWith("/services/")) {
            return "{\"services\":[{\"sid\":\"2002\",\"c\":101,\"t\":\"Channel One\",\"sg\":1,\"xsg\":1,\"avail\":[\"OTT\"]},"
                    + "{\"sid\":\"2003\",\"c\":102,\"t\":\"Channel Two\",\"sg\":1,\"xsg\":1,\"avail\":[\"BROADCAST\"]}]}";
        }
        if (!path.startsWith("/schedule/")) {
            return "";
        }
        String date = path.split("/")[2];
        String sid = path.split("/")[3];
        long now = System.currentTimeMillis() / 1000;
        String tag = sid;
        if (!date.equals(day(0))) {
            try {
                now = new SimpleDateFormat("yyyyMMdd").parse(date).getTime() / 1000 + 12 * 3600;
            } catch (ParseException e) {
                throw new IOException(e);
            }
            tag = sid + " " + date;
        }
        return "{\"date\":\"" + date + "\",\"schedule\":[{\"sid\":\"" + sid + "\",\"events\":["
                + event(sid, tag + "a", now - 1800, "Morning News " + tag, "The news.") + ","
                + event(sid, tag + "b", now + 1800, "Film Club " + tag, "A film.") + "]}]}";
    }

    private static String event(String sid, String id, long start, String title, String synopsis) {
        return "{\"sid\":\"" + sid + "\",\"eid\":\"E" + id + "\",\"st\":" + start + ",\"d\":3600,\"t\":\""
                + title + "\",\"sy\":\"" + synopsis + "\",\"programmeuuid\":\"P" + id + "\"}";
    }
}
