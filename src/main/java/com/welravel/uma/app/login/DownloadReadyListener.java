/*
 * Reacts to the outcome of the PIN prompt that VodDownloadCallback raises once a download booking
 * has arrived. Showing the prompt shows the spinner. A denial hides it and shows the restriction
 * dialog. An allowance builds a START_DOWNLOAD_ACTION intent for SideloadService. That intent uses
 * the booking's endpoint URL and licence data, plus the uuid and metadata of the callback's
 * DownloadItem, and the owning OttActionHandler supplies the context and receives the forwarded
 * credentials.
 */
package com.welravel.uma.app.login;

import android.content.Intent;

import com.welravel.uma.app.pinprompt.PinPrompt;
import com.welravel.uma.comscore.ComScoreManager;
import com.welravel.uma.services.SideloadService;
import com.sky.playerframework.player.coreplayer.drm.impl.sideload.DownloadParams;
import com.sky.sps.api.asset.endpoint.Endpoint;
import com.sky.sps.api.asset.endpoint.LicenceRequest;
import com.sky.sps.api.purchase.booking.RatedBooking;

import java.util.List;

final class DownloadReadyListener implements PinPrompt.PinPromptCallback {
    final VodDownloadCallback callback;
    final RatedBooking tokenResponse;

    DownloadReadyListener(final VodDownloadCallback callback, final RatedBooking tokenResponse) {
        this.callback = callback;
        this.tokenResponse = tokenResponse;
    }

    @Override
    public final void onPromptShown() {
        OttActionHandler.showSpinner();
    }

    @Override
    public final void onAllowed() {
        OttActionHandler.hideSpinnerWithDelay();
        final VodDownloadCallback downloadCallback = callback;
        final RatedBooking booking = tokenResponse;
        // Nothing is started without a context to build the intent from, or when the booking is
        // null; in both cases only the spinner is hidden.
        if (downloadCallback.owner.context != null && booking != null) {
            final Intent intent = new Intent(downloadCallback.owner.context, SideloadService.class);
            intent.setAction("START_DOWNLOAD_ACTION");
            final List<Endpoint> endpoints = booking.asset.endpoints;
            final LicenceRequest licenceRequest = booking.protection;
            // Stays empty when no endpoint has priority 1. The list is searched in order and the
            // first match wins, so priorities [2, 1, 1] take the url of the second entry.
            String downloadUrl = "";
            // Use the first endpoint with priority 1
            for (Endpoint endpoint : endpoints) {
                if (endpoint.priority.intValue() == 1) {
                    downloadUrl = endpoint.url;
                    break;
                }
            }
            // Without a licence request the service is still started, but the intent carries no
            // DOWNLOAD_PARAMS_EXTRA and no credentials are forwarded.
            if (licenceRequest != null) {
                final String assetId = licenceRequest.assetId;
                final String licenceToken = licenceRequest.licenceToken;
                downloadCallback.owner.forwardCredentials(licenceRequest.userId, licenceToken);
                final DownloadParams downloadParams = new DownloadParams(downloadUrl, downloadCallback.download.uuid, licenceToken, assetId, booking.transactionId, ComScoreManager.TAG);
                downloadParams.toString();
                // The metadata is not a constructor argument, so it is set on the params after
                // they are built and before they go into the intent.
                downloadParams.metadata = downloadCallback.download.toDownloadMetadata();
                intent.putExtra("DOWNLOAD_PARAMS_EXTRA", downloadParams);
            }
            final OttActionHandler owner = downloadCallback.owner;
            if (owner.context != null) {
                owner.context.startService(intent);
            }
        }
    }

    @Override
    public final void onDenied() {
        OttActionHandler.hideSpinnerWithDelay();
        // The dialog is given the handler's RestrictionView field, not the DownloadItem held by
        // the callback.
        callback.owner.activityHolder.showRestrictionDialog(callback.owner.downloadItem);
    }
}
