/*
 * OkHttp interceptor that checks each request URL against the configured EPG URL followed by
 * "schedule/D/S", where S must name an entry in serviceItems. It answers such a request itself
 * with a 200 JSON body, serialized by Gson, and passes every other request down the chain.
 * serviceItems starts empty and is filled by callers, so until then every request is passed
 * through. parseDateSeconds keeps a one-entry cache of the last date in lastDate and
 * lastDateSeconds across calls.
 */
package com.welravel.uma.ethan.api.client.http;

import android.content.Context;

import com.welravel.skyq.R;
import com.welravel.uma.app.common.ConfigurationProvider;
import com.welravel.uma.ethan.api.schedule.ScheduleContainer;
import com.welravel.uma.ethan.api.schedule.ScheduleItem;
import com.welravel.uma.ethan.api.services.ServiceItem;
import com.welravel.uma.utils.date.CalendarProvider;
import com.welravel.uma.utils.date.DateUtils;
import com.google.gson.Gson;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.Interceptor;
import okhttp3.Protocol;

/**
 * Answers schedule requests for known services with a single day-long
 * placeholder event instead of passing them on.
 */
public class ScheduleStubInterceptor
  implements Interceptor
{
  private static final String TAG = ScheduleStubInterceptor.class.getSimpleName();
  private final Context context;
  private final ConfigurationProvider appConfigProvider;
  private final CalendarProvider timeProvider;
  private final Gson gson;
  public final List<ServiceItem> serviceItems;
  private String lastDate;
  private long lastDateSeconds;

  public ScheduleStubInterceptor(Context context, ConfigurationProvider appConfigProvider, CalendarProvider timeProvider, Gson gson)
  {
    this.context = context;
    this.appConfigProvider = appConfigProvider;
    this.timeProvider = timeProvider;
    this.gson = gson;
    this.serviceItems = new ArrayList();
  }

  @Override
  public final Response intercept(Interceptor.Chain chain)
    throws IOException
  {
    String url = chain.request().url().url().toString();
    // The EPG URL is concatenated straight into the regex, and the service is looked up by the
    // last path segment before any stub is built.
    if ((url.matches(this.appConfigProvider.getConfiguration().mTvsConfiguration.epgUrl + "schedule/.+/.+")) && (findService(pathSegment(url, 1)) != null))
    {
      String requestUrl = chain.request().url().url().toString();
      // For ".../schedule/D/S", the last segment S is the service id and the one before it, D, is
      // the date.
      String serviceId = pathSegment(requestUrl, 1);
      String date = pathSegment(requestUrl, 2);
      ServiceItem serviceItem = findService(serviceId);
      ScheduleItem scheduleItem = new ScheduleItem();
      // Converts one day to seconds (86400), so the placeholder event spans the whole requested
      // day.
      scheduleItem.setDuration((int)TimeUnit.DAYS.toSeconds(1L));
      scheduleItem.setStartTimeSeconds(parseDateSeconds(date));
      // For date D and service S the event id becomes "D_S".
      scheduleItem.setEid(date + "_" + serviceId);
      scheduleItem.setServiceId(serviceId);
      scheduleItem.setTitle(serviceItem.getTitle());
      scheduleItem.setSynopsis(this.context.getString(R.string.ofta_no_schedule_information));
      ScheduleContainer.ServiceSchedule serviceSchedule = new ScheduleContainer.ServiceSchedule();
      serviceSchedule.serviceId = serviceId;
      serviceSchedule.events = Collections.singletonList(scheduleItem);
      ScheduleContainer scheduleContainer = new ScheduleContainer().withDate(date).withSchedules(Collections.singletonList(serviceSchedule));
      String json = this.gson.toJson(scheduleContainer);
      // Response.Builder requires a request, a protocol, a code and a non-null message, which is
      // why an empty message is still set.
      Response.Builder builder = new Response.Builder();
      builder.request(chain.request());
      builder.protocol(Protocol.HTTP_1_1);
      builder.body(ResponseBody.create(MediaType.parse("application/json"), json));
      builder.code(200);
      builder.message("");
      return builder.build();
    }
    return chain.proceed(chain.request());
  }

  // the last service with a matching id wins
  private ServiceItem findService(String serviceId)
  {
    ServiceItem found = null;
    for (ServiceItem item : this.serviceItems)
    {
      // Every item needs a non-null service ID, or this comparison throws NullPointerException.
      if (item.getServiceID().equals(serviceId))
        found = item;
    }
    return found;
  }

  // index counts from the end of the path: 1 is the last segment
  private static String pathSegment(String url, int index)
  {
    // String.split drops trailing empty strings, so "a/b/c/" still gives "c" for index 1 and "b"
    // for index 2; an index larger than the segment count throws ArrayIndexOutOfBoundsException.
    String[] segments = url.split("/");
    return segments.length > 0 ? segments[segments.length - index] : "";
  }

  // remembers the most recently requested date and its result
  private long parseDateSeconds(String date)
  {
    long seconds;
    if (!date.equals(this.lastDate))
    {
      try
      {
        // The date is read as year, month and day digits using the format the time provider
        // creates.
        SimpleDateFormat dateFormat = this.timeProvider.createDateFormat("yyyyMMdd");
        seconds = TimeUnit.MILLISECONDS.toSeconds(dateFormat.parse(date).getTime());
      }
      catch (ParseException e)
      {
        // An unparseable date falls back to midnight of the provider's current time.
        seconds = DateUtils.midnightEpochSeconds(this.timeProvider.now());
      }
      // The fallback value is cached as well, so repeating the same bad string returns the same
      // seconds without parsing again.
      this.lastDate = date;
      this.lastDateSeconds = seconds;
    }
    else
    {
      seconds = this.lastDateSeconds;
    }
    return seconds;
  }
}
