/*
 * Fetches schedules from the cloud client through Retrofit and writes each returned event into the
 * content provider's schedule table in one bulk insert. ScheduleFetcher builds and enqueues a
 * ScheduleCallback for each request. The callback is an inner class, so it uses this syncer's
 * context and listener, and it reports the request's date and ids to the FetchListener as a
 * success or an error code.
 */
package com.welravel.uma.app.tvguide.adapter;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;

import com.welravel.uma.contentprovider.ProviderUris;
import com.welravel.uma.ethan.api.client.CloudASClient;
import com.welravel.uma.ethan.api.schedule.ScheduleContainer;
import com.welravel.uma.ethan.api.schedule.ScheduleItem;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ScheduleSyncer {

    private static final String TAG = ScheduleSyncer.class.getSimpleName();
    private Context context;
    private ScheduleSyncer.FetchListener listener;
    /**
     * Package-private so that ScheduleFetcher can call the client directly when it enqueues a
     * request.
     */
    CloudASClient client;

    public ScheduleSyncer(Context context,
                          ScheduleSyncer.FetchListener listener,
                          CloudASClient cloudASClient) {
        this.context = context;
        this.listener = listener;
        client = cloudASClient;
    }

    public interface FetchListener {

        void onSuccess(String date, List<String> requested);
        void onError(int error, String date, List<String> success);
    }

    final class ScheduleCallback implements Callback<ScheduleContainer> {

        private final String date;
        private final List<String> serviceIds;

        @SuppressWarnings("WeakerAccess")
        public ScheduleCallback(final String date,
                                final List<String> serviceIds) {
            this.date = date;
            // Copied because ScheduleFetcher clears the list it passes in right after enqueuing,
            // which would otherwise empty the ids reported later.
            this.serviceIds = new ArrayList<>();
            this.serviceIds.addAll(serviceIds);

        }

        @Override
        public final void onResponse(Call<ScheduleContainer> call, Response<ScheduleContainer> response) {
            if (response.isSuccessful()) {
                final ScheduleContainer scheduleContainer = response.body();
                if (scheduleContainer != null) {
                    new StringBuilder("Received ").append(scheduleContainer.toString())
                            .append(", thread=").append(Thread.currentThread().getId());

                    final List<ContentValues> scheduleValues = new ArrayList<>();
                    // A container with no schedule list still counts as success, with nothing
                    // inserted.
                    if (scheduleContainer.getSchedule() != null) {
                        for (ScheduleContainer.ServiceSchedule item : scheduleContainer.getSchedule()) {
                            if (item.events != null) {
                                for (ScheduleItem sItem : item.events) {
                                    // Copy the service id and date of the enclosing schedule onto
                                    // each item.
                                    sItem.setServiceId(item.serviceId);
                                    sItem.setDate(scheduleContainer.getDate());

                                    // convert each item into the database schema.
                                    scheduleValues.add(sItem.toContentValues());

                                }
                            }
                        }

                        // The bulk insert is skipped when no events came back, but the listener
                        // still hears of success.
                        if (!scheduleValues.isEmpty()) {
                            ContentResolver resolver = context.getContentResolver();
                            resolver.bulkInsert(ProviderUris.getScheduleUri(),
                                    scheduleValues.toArray(
                                            new ContentValues[scheduleValues.size()]
                                    ));
                        }
                    }
                } else {
                    // No data was received.
                    listener.onError(0, this.date, serviceIds);
                    return;
                }

                listener.onSuccess(this.date, serviceIds);

            } else {
                // An HTTP failure passes the response status code on as the error.
                listener.onError(response.code(), this.date, serviceIds);
            }

        }

        @Override
        public final void onFailure(Call<ScheduleContainer> call, Throwable t) {
            // A network failure also reports 0, so the listener cannot tell it apart from an empty
            // body.
            listener.onError(0, this.date, serviceIds);
        }
    }
}
