package com.welravel.uma.app.tvguide.adapter;

import android.content.Context;
import android.text.TextUtils;

import com.welravel.uma.ethan.api.client.CloudASClient;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Tracks, per date, which service ids have been fetched from cloudAS and which are in flight. A
 * service id is requested again only when it is in neither list.
 */
public final class ScheduleFetcher {
    /**
     * Service ids whose schedules have been fetched, keyed on the date.  In the absence of an
     * entry for a service id a call out must be made to the cloudAS to fetch its schedules.
     */
    Map<String, List<String>> scheduleCache;
    /**
     * On success the ids move from in-flight to fetched. On error they are only dropped from
     * in-flight, so a later fetchMissing will retry them.
     */
    private final ScheduleSyncer.FetchListener callback = new ScheduleSyncer.FetchListener() {
        @Override
        public void onSuccess(String date, List<String> requested) {
            List<String> cached = cachedFor(date);
            List<String> removed = removedFor(date);

            // Removing before adding means that, for example, requesting [A] clears A from
            // in-flight and marks it fetched.
            removed.removeAll(requested);
            cached.addAll(requested);

            if (listener != null) {
                listener.onSuccess(date, requested);
            }
        }

        @Override
        public void onError(int error, String date, List<String> requested) {
            List<String> removed = removedFor(date);

            removed.removeAll(requested);

            if (listener != null) {
                listener.onError(error, date, requested);
            }

        }
    };
    /**
     * The service ids of the requests currently sent out, keyed on the date.  Before making a
     * request all we have to do is check to see if its already been sent.
     */
    private Map<String, List<String>> removedCache;
    private final ScheduleSyncer syncer;
    public ScheduleSyncer.FetchListener listener;

    private ScheduleFetcher(Context context, CloudASClient client) {
        scheduleCache = new HashMap<>();
        removedCache = new HashMap<>();
        syncer = new ScheduleSyncer(context, callback, client);
    }

    public ScheduleFetcher(Context context, ScheduleSyncer.FetchListener listener, CloudASClient client) {
        this(context, client);
        this.listener = listener;
    }

    /**
     * Creates and stores an empty list on first access, so callers can always change the returned
     * list in place.
     */
    private static List<String> getOrCreate(String key, Map<String, List<String>> cache) {
        List<String> list = cache.get(key);
        if (list == null) {
            list = new ArrayList<>();
            cache.put(key, list);
        }
        return list;
    }

    final List<String> cachedFor(String date) {
        return getOrCreate(date, scheduleCache);
    }

    final List<String> removedFor(String date) {
        return getOrCreate(date, removedCache);
    }

    /**
     * Marks each new id in flight before sending, so a repeated id in ids is not requested twice.
     * With ids [A, B, A] and nothing cached, exactly two calls go out.
     */
    public final void fetchMissing(List<String> ids, String date) {
        final List<String> cached = cachedFor(date);
        final List<String> removed = removedFor(date);

        // Schedules are requested one service id per call.
        final List<String> filtered = new ArrayList<>(1);

        for (String id : ids) {
            if (!cached.contains(id) && !removed.contains(id)) {
                filtered.add(id);
                removed.add(id);
                // The batch size is one, so each id is sent as soon as it is added, and the
                // trailing check below never fires.
                if (filtered.size() == 1) {
                    requestSchedules(filtered, date);
                    filtered.clear();
                }
            }
        }
        if (!filtered.isEmpty()) {
            requestSchedules(filtered, date);
        }
    }

    /**
     * Joins the ids with commas into one query. The callback copies the list, so clearing it
     * afterwards is harmless.
     */
    private void requestSchedules(List<String> serviceIds, String date) {
        ScheduleSyncer syncer = this.syncer;
        syncer.client.getSchedule(date, TextUtils.join(",", serviceIds))
                .enqueue(syncer.new ScheduleCallback(date, serviceIds));
    }

}
