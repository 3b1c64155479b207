package com.welravel.uma.app.tvguide;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.welravel.skyq.R;
import com.welravel.uma.app.StartedApp;
import com.welravel.uma.app.UmaActivity;
import com.welravel.uma.app.configuration.model.UmaConfigurationModel;
import com.welravel.uma.app.genre.ServiceGenre;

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
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The TV guide as the user reaches it: menu, TV Guide, a genre; channels and schedules come from a
 * local server that the configuration's EPG url points at. Each day's schedule has two programmes
 * per channel, titled with the service id (and the date, for days other than today): one on now,
 * one next.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-port-xhdpi")
public class TvGuideScreenTest {
    /** Paths that the guide server was asked for. */
    public static final List<String> REQUESTS = Collections.synchronizedList(new ArrayList<String>());
    private static HttpServer server;

    @After
    public void tearDown() throws Exception {
        stopGuide();
    }

    @Test
    public void genreListsEachChannelsNowAndNext() throws Exception {
        View screen = openGenre().getWindow().getDecorView();

        List<String> texts = StartedApp.texts(screen);
        assertTrue(texts.toString(), texts.containsAll(java.util.Arrays.asList(
                "101", "Morning News 2002", "Film Club 2002", "102", "Morning News 2003", "Film Club 2003")));
        assertTrue(REQUESTS.toString(), REQUESTS.contains("/schedule/" + day(0) + "/2002"));
    }

    @Test
    public void dayPickerLoadsThatDaysScheduleForTheChannel() throws Exception {
        UmaActivity activity = openGenre();
        View screen = activity.getWindow().getDecorView();
        click(screen, "Morning News 2002");
        ViewGroup days = (ViewGroup) activity.findViewById(R.id.tvguide_week_day_layout);
        days.getChildAt(2).performClick();
        settle();

        assertTrue(REQUESTS.toString(), REQUESTS.contains("/schedule/" + day(2) + "/2002"));
        List<String> texts = StartedApp.texts(screen);
        assertTrue(texts.toString(), texts.contains("Channel One"));
        assertTrue(texts.toString(), texts.contains("Film Club 2002 " + day(2)));
    }

    @Test
    @Config(qualifiers = "w1280dp-h800dp-land-mdpi")
    public void tabletGridAsksForTodaysSchedules() throws Exception {
        openGenre();

        assertTrue(REQUESTS.toString(), REQUESTS.contains("/schedule/" + day(0) + "/2003"));
    }

    /**
     * Starts the app with the guide server and opens TV Guide (its first genre, All Channels, shows).
     */
    public static UmaActivity openGenre() throws Exception {
        REQUESTS.clear();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                String path = exchange.getRequestURI().getPath();
                REQUESTS.add(path);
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

    public static void stopGuide() throws Exception {
        server.stop(0);
        StartedApp.reset();
    }

    /** The schedule date (yyyyMMdd) the given number of days from today. */
    public static String day(int fromToday) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DATE, fromToday);
        return new SimpleDateFormat("yyyyMMdd").format(calendar.getTime());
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

    /** Runs the main looper while the app's background requests come back. */
    public static void settle() throws Exception {
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
    }

    /** Clicks the view showing the text (or its nearest clickable parent). */
    public static void click(View root, String text) throws Exception {
        View view = StartedApp.find(root, text);
        if (view == null) {
            throw new AssertionError(text + " not in " + StartedApp.texts(root.getRootView()));
        }
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
        settle();
    }
}
