/*
 * Builds ScheduleStubInterceptor with a configuration lambda, a clock fixed to UTC and Gson,
 * registers one service in its serviceItems, and sends requests through an OkHttpClient so the
 * interceptor sees them first. For the registered service it answers by itself, and the reply is
 * parsed back to one ScheduleItem and checked field by field. A request for any other service is
 * passed on and must fail at the connection.
 */
package com.welravel.uma.ethan.api.client.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import android.app.Application;

import com.welravel.bootstrap.uma.steps.clock.TimeSource;
import com.welravel.skyq.R;
import com.welravel.uma.app.configuration.model.TvsConfiguration;
import com.welravel.uma.app.configuration.model.UmaConfigurationModel;
import com.welravel.uma.ethan.api.schedule.ScheduleItem;
import com.welravel.uma.ethan.api.services.ServiceItem;
import com.welravel.uma.utils.date.CalendarProvider;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Channels without a schedule (OFTA) get one day-long placeholder event instead of a request.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ScheduleStubInterceptorTest {

    @Test
    public void knownServiceGetsADayLongPlaceholder() throws IOException {
        final UmaConfigurationModel config = new UmaConfigurationModel();
        config.mTvsConfiguration = new TvsConfiguration();
        // Both test URLs start with this EPG base.
        config.mTvsConfiguration.epgUrl = "http://127.0.0.1:1/epg/";
        // Formatting and the calendar both use UTC, so the placeholder's start time does not
        // depend on the machine's time zone. isAllowed and isConnected are true, and waitFor
        // returns at once.
        CalendarProvider clock = new CalendarProvider(new TimeSource() {
            @Override
            public SimpleDateFormat formatDate(String format) {
                SimpleDateFormat dateFormat = new SimpleDateFormat(format, Locale.US);
                dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
                return dateFormat;
            }

            @Override
            public Calendar getCalendar() {
                return Calendar.getInstance(TimeZone.getTimeZone("UTC"));
            }

            @Override
            public boolean isAllowed() {
                return true;
            }

            @Override
            public boolean isConnected() {
                return true;
            }

            @Override
            public void waitFor(long interval, TimeUnit timeUnit) {
            }
        });
        ScheduleStubInterceptor interceptor = new ScheduleStubInterceptor(RuntimeEnvironment.getApplication(),
                () -> config, clock, new Gson());
        ServiceItem ofta = new ServiceItem();
        ofta.setServiceID("4066");
        ofta.setTitle("Local TV");
        // serviceItems is filled directly; only service 4066 is in it.
        interceptor.serviceItems.add(ofta);
        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(interceptor).build();

        Response response = client.newCall(new Request.Builder().url("http://127.0.0.1:1/epg/schedule/20240102/4066").build()).execute();
        // The body is shaped as schedule, an array whose entries hold events; the first event of
        // the first entry is the placeholder.
        JsonObject body = new Gson().fromJson(response.body().string(), JsonObject.class);
        ScheduleItem event = new Gson().fromJson(body.getAsJsonArray("schedule").get(0).getAsJsonObject()
                .getAsJsonArray("events").get(0), ScheduleItem.class);
        assertEquals("Local TV", event.getTitle());
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.ofta_no_schedule_information), event.getSynopsis());
        // 86400 s is one full day. The eid joins the date and the service id from the path with an
        // underscore.
        assertEquals(86400, event.getDuration());
        assertEquals("20240102_4066", event.getEid());
        // The start in epoch seconds, fixed by the UTC clock for the date in the path.
        assertEquals(1704153600L, event.getStartTimeSeconds());

        try {
            // Service 1402 is not in serviceItems, so the request is passed on and the connection
            // fails with IOException.
            client.newCall(new Request.Builder().url("http://127.0.0.1:1/epg/schedule/20240102/1402").build()).execute();
            fail("other channels go to the network");
        } catch (IOException expected) {
            // nothing listens on port 1
        }
    }
}
