/*
 * Runs once sign-in is confirmed for a download. It starts a new action on OttActionHandler and
 * passes the DownloadItem's programme id to contentCache.fetchRecentlyWatched. The result of that
 * call reaches the given ResultCallback, which startDownloadWithToken supplies as a
 * VodDownloadCallback.
 */
package com.welravel.uma.app.login;

import android.support.annotation.NonNull;

import com.welravel.uma.app.sideload.ConfirmationCallback;
import com.sky.sps.facade.ResultCallback;

final class VodDownloadStarter implements ConfirmationCallback {
    private final OttActionHandler owner;
    private final DownloadItem download;
    private final ResultCallback tokenCallback;

    VodDownloadStarter(@NonNull final OttActionHandler owner, final DownloadItem download, @NonNull final ResultCallback tokenCallback) {

        this.owner = owner;
        this.download = download;
        this.tokenCallback = tokenCallback;
    }

    @Override
    public final void onConfirmed() {
        // The action is started first so that VodDownloadCallback finds it open and does not drop
        // the result.
        owner.startAction();
        final String recentlyWatchedUrl = download.programmeId;
        owner.contentCache.fetchRecentlyWatched(recentlyWatchedUrl, tokenCallback);
    }
}
