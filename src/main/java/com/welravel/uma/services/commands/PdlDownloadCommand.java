/*
 * Asks the box to download a programme from a given URL to a given path. It uses its own Retrofit
 * callback instead of the shared one, so a successful response can also trigger analytics.
 * Link-state tracking is sent before the request is enqueued. On success with a listener set, the
 * listener hears true, then a ComScore sideload report and an Adobe video event follow. On failure
 * the listener hears false, and an error event is posted when a response exists.
 */
package com.welravel.uma.services.commands;

import android.content.Context;

import com.welravel.uma.UmaApplicationBase;
import com.welravel.uma.analytics.AdobeAnalyticsManager;
import com.welravel.uma.analytics.ProgrammeInfo;
import com.welravel.uma.app.boxcontrol.EthanBoxSession;
import com.welravel.uma.app.events.ModelEvent;
import com.welravel.uma.comscore.ComScoreManager;
import com.welravel.uma.comscore.ComScoreSideloadAndDownloadParams;
import com.welravel.uma.ethanbox.model.ApiError;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Command which tells the box to download a programme
 */
public final class PdlDownloadCommand extends BoxCommand {

    private String downloadUrl;
    private String downloadPath;
    ComScoreSideloadAndDownloadParams sideloadParams;
    ProgrammeInfo recording;
    final ComScoreManager comScoreTracker;

    public PdlDownloadCommand(String downloadUrl,
                              String downloadPath,
                              ComScoreSideloadAndDownloadParams sideloadAndDownloadParams,
                              ProgrammeInfo recording, ComScoreManager tracker) {
        // The download is addressed by URL and path, so no service identifier is passed and the
        // inherited one stays null.
        super(null);
        this.downloadUrl = downloadUrl;
        this.downloadPath = downloadPath;
        this.sideloadParams = sideloadAndDownloadParams;
        this.comScoreTracker = tracker;
        this.recording = recording;
        // Tags the caller's programme info object in place, so later analytics calls with it carry
        // this extra title.
        if (recording != null) {
            recording.extraTitle = "pdlDownload";
        }
    }

    @Override
    public final void runBoxCommand(final EthanBoxSession session, Context context) {
        UmaApplicationBase.getInstance().getAnalyticsManager().trackLinkState(this.recording);

        session.getClient().download(downloadUrl, downloadPath).enqueue(new Callback<ResponseBody>() {

            public final void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    if (listener != null) {
                        listener.onResult(true);

                        comScoreTracker.reportSideload(sideloadParams);
                        AdobeAnalyticsManager analyticsManager = UmaApplicationBase.getInstance().getAnalyticsManager();
                        analyticsManager.trackVideoEvent(recording, "pdlDownload");
                    }
                } else {
                    handleFailure(response);
                }
            }

            public final void onFailure(Call<ResponseBody> call, Throwable t) {
                // Transport failures have no response to parse, so only the listener is notified.
                handleFailure(null);
            }

            private void handleFailure(Response<ResponseBody> response) {
                if (listener != null) {
                    listener.onResult(false);
                }
                if (response != null) {
                    // Uses the session's box to turn the error response into an ApiError for the
                    // event bus.
                    ApiError error = session.box.parseResponse(response);
                    UmaApplicationBase.postEvent(new ModelEvent(error));
                }
            }
        });
    }
}
