/*
 * Holds one box and lazily builds the Retrofit client used to talk to it, then issues requests
 * against that box and hands each response to a callback. Results reach the rest of the app as
 * posted events rather than return values. The system-time request posts ApiResultEvent, while
 * system information and playback go through the package's callback classes, which read the
 * session's package-visible fields. The OkHttpClient comes from the caller, so timeouts and
 * interceptors are set there.
 */
package com.welravel.uma.app.boxcontrol;

import android.content.Context;

import com.welravel.uma.UmaApplicationBase;
import com.welravel.uma.app.events.ApiResultEvent;
import com.welravel.uma.app.genre.GenreManager;
import com.welravel.uma.app.errors.ErrorLogger;
import com.welravel.uma.app.progress.ProgressVisibility;
import com.welravel.uma.app.sps.UmaSpsLibrary;
import com.welravel.uma.app.video.UmaPlaybackParams;
import com.welravel.uma.app.video.VideoPlaybackLauncher;
import com.welravel.uma.comscore.ComScoreManager;
import com.welravel.uma.ethan.api.client.CallFailedException;
import com.welravel.uma.ethan.api.timeoffset.TimezoneTransition;
import com.welravel.uma.ethanbox.EthanBox;
import com.welravel.uma.utils.date.CalendarProvider;
import com.sky.playerframework.player.coreplayer.api.player.ItemType;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public final class EthanBoxSession {

    public final EthanBox box;
    private final OkHttpClient okHttpClient;
    /**
     * Built on the first getClient call and then reused for the session's lifetime.
     */
    private ASClient client;
    /**
     * These package-visible collaborators are read by callbacks in this package;
     * SystemInfoCallback, for one, calls analytics.updateUserLabels.
     */
    final GenreManager profileProvider;
    final UmaSpsLibrary settingsStore;
    final ComScoreManager analytics;

    public EthanBoxSession(final EthanBox box, final OkHttpClient okHttpClient, final GenreManager profileProvider, final UmaSpsLibrary settingsStore, final ComScoreManager analytics) {
        this.box = box;
        this.okHttpClient = okHttpClient;
        this.profileProvider = profileProvider;
        this.settingsStore = settingsStore;
        this.analytics = analytics;
    }

    public final void updateSystemTime(final CalendarProvider calendarProvider) {
        final ASClient client = getClient();

        new StringBuilder("Updating SystemTime for: ").append(toString());
        // On Android, Retrofit runs these callbacks on the main thread.
        client.getSystemTime().enqueue(new Callback<TimezoneTransition>() {
            @Override
            public void onResponse(Call<TimezoneTransition> call, Response<TimezoneTransition> response) {

                if (response.isSuccessful()) {
                    final TimezoneTransition timezoneResponse = response.body();
                    Integer utc = timezoneResponse.getUtc();
                    // Only a positive utc moves the clock, and it is read as seconds; null or 0
                    // leaves the clock as it was.
                    if (utc != null && utc > 0) {
                        calendarProvider.clock.setTime(utc, TimeUnit.SECONDS);
                    }
                    // The event carries the body even when utc was not applied.
                    UmaApplicationBase.postEvent(new ApiResultEvent(timezoneResponse));
                } else {
                    // An HTTP error response has no exception, so nothing is logged, but listeners
                    // still get the same null-result event as on a network failure.
                    reportFailure(null);
                }
            }

            @Override
            public void onFailure(Call<TimezoneTransition> call, Throwable t) {
                final CallFailedException error = new CallFailedException(call, t);
                reportFailure(error);
            }

            private void reportFailure(final CallFailedException error) {
                new StringBuilder("Unable to retrieve SystemTime from: ").append(toString());
                if (error != null)
                    ErrorLogger.logError(error);
                UmaApplicationBase.postEvent(new ApiResultEvent(null));
            }
        });
    }

    public final ASClient getClient() {
        if (client == null) {
            // box.host and box.port are read only here, so a later change to them does not
            // redirect a client that is already built.
            String url = String.format(Locale.getDefault(), "http://%s:%d/as/", box.host, box.port);
            client = new Retrofit.Builder().baseUrl(url)
                                           .client(okHttpClient)
                                           .addConverterFactory(GsonConverterFactory.create())
                                           .validateEagerly(true)
                                           .build()
                                           .create(ASClient.class);
        }

        return client;
    }

    /**
     * Asks the box for its system information; the answer is posted as a SystemInformationEvent.
     */
    public final void requestSystemInformation() {
        getClient().getSystemInformation().enqueue(new SystemInfoCallback(this));
    }

    /**
     * Fetches the recording's stream from the box and plays it, unless the screen asking for it
     * has gone by then.
     */
    public final void playPvr(final String pvrId, final boolean fromStart, final ActiveCheck activeCheck,
                              final VideoPlaybackLauncher launcher, final Context context) {
        getClient().getPvrDetails(pvrId).enqueue(new PvrDetailsCallback(this, activeCheck, fromStart, pvrId, launcher, context));
    }

    /**
     * Fetches the channel's stream from the box and plays it live.
     */
    public final void playService(final UmaPlaybackParams params, final ActiveCheck activeCheck, final Context context) {
        getClient().getServicesDetails(params.getServiceId())
                .enqueue(new StreamingProfileCallback(this, activeCheck, params, ItemType.LINEAR, context));
    }

    /**
     * Static and package-visible, so it needs no session and can be called from the callback
     * classes alongside it.
     */
    static void hideLoadingDelayed() {
        UmaApplicationBase.postEvent(new ProgressVisibility(ProgressVisibility.ProgressVisibilityMode.HIDE_WITH_DELAY));
    }

    /**
     * Given by callers of playPvr and playService and passed unchanged into the callback built for
     * that request.
     */
    public interface ActiveCheck {
        boolean isActive();
    }
}
