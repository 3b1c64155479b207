/*
 * Receives the booking for a download token request started by VodDownloadStarter. While the
 * owner's action is open, a result copies the booking's rating onto the DownloadItem, raises a PIN
 * prompt whose DownloadReadyListener starts the download, and completes the action. An error
 * completes the action and shows at most one sign-in error popup per request, governed by the
 * owner's showErrorPopup flag.
 */
package com.welravel.uma.app.login;

import android.support.annotation.NonNull;

import com.sky.sps.api.purchase.booking.RatedBooking;
import com.sky.sps.facade.ResultCallback;
import com.sky.sps.result.ErrorResult;

import java.util.Locale;

final class VodDownloadCallback implements ResultCallback<RatedBooking> {
    final OttActionHandler owner;
    /**
     * Fixed at -1; it is only formatted into a message.
     */
    private final long actionId;
    final DownloadItem download;

    VodDownloadCallback(@NonNull final OttActionHandler owner, final DownloadItem download) {

        this.owner = owner;
        this.actionId = -1;
        this.download = download;
    }

    @Override
    public final void onResult(@NonNull final RatedBooking response) {
        if (!owner.actionTracker.isCompleted()) {
            if (download != null && response != null) {
                final String liveStreamUrl = response.rating;
                // A null rating leaves the item's existing ageRating unchanged.
                if (liveStreamUrl != null) {
                    download.ageRating = liveStreamUrl;
                }
            }
            // The PIN prompt is requested before the action is completed; the download itself
            // starts only if the prompt reports the user allowed it.
            owner.downloadNotifier.requestPin(new DownloadReadyListener(this, response));
            owner.completeAction();
            String.format(Locale.UK, "Completed and removed actionId %d", actionId);
        }
    }

    @Override
    public final void onError(@NonNull final ErrorResult error) {
        if (!owner.actionTracker.isCompleted()) {
            final String newStreamUrl = error.message;
            String.format("Download token request failed : %s", newStreamUrl);
            // The flag is cleared so later errors of the same request stay silent; play and
            // playFromWaysToWatch set it back to true.
            if (owner.showErrorPopup) {
                owner.signInDialogs.onError(newStreamUrl, LoginPresenter.defaultResult);
                String.format("Download token request popup: %s", owner.showErrorPopup);
                owner.showErrorPopup = false;
            }
            owner.completeAction();
            String.format(Locale.UK, "Failed and removed actionId %d", actionId);
        }
    }
}
