/*
 * Drives a download of a recording and records playback of downloaded items. As the details
 * loader's callback, it shows progress when loading starts and hides it on failure or success. On
 * success it stores the rating, builds SideloadParams and checks free space. It then runs a login
 * through the dialog, and only on confirmation starts SideloadService. The static method writes
 * the last playback offset and watched flag for a downloaded item and posts them as an event,
 * asking the service to update the expiry date when needed.
 */
package com.welravel.uma.app.sideload;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;

import com.welravel.skyq.R;
import com.welravel.uma.UmaApplicationBase;
import com.welravel.uma.app.download.DownloadItem;
import com.welravel.uma.app.download.DownloadRepository;
import com.welravel.uma.app.events.ActionEvent;
import com.welravel.uma.app.events.ErrorEvent;
import com.welravel.uma.app.login.LoginPresenter;
import com.welravel.uma.app.login.LoginView;
import com.welravel.uma.app.progress.ProgressVisibility;
import com.welravel.uma.app.video.playerui.model.PlaybackInfo;
import com.welravel.uma.comscore.ComScoreManager;
import com.welravel.uma.contentprovider.ProviderUris;
import com.welravel.uma.ethan.api.pvr.PvrDetails;
import com.welravel.uma.ethan.api.pvr.PvrItemDetailsLoader;
import com.welravel.uma.services.DownloadIdentifiers;
import com.welravel.uma.services.SideloadService;
import com.welravel.uma.utils.DiskSpace;
import com.sky.playerframework.player.coreplayer.drm.impl.sideload.SideloadParams;

public final class SideloadManager implements PvrItemDetailsLoader.PvrDetailsItemLoaderCallback {

    public final PvrItemDetailsLoader detailsLoader;
    final LoginView loginManager;
    final Context context;
    private final DiskSpace storageUtils;
    private LoginPresenter loginDialog;

    public SideloadManager(Context context, LoginView loginManager, DiskSpace storageUtils, LoginPresenter loginDialog) {
        this.context = context;
        this.loginDialog = loginDialog;
        // The loader reports back to this object through started, failure and success.
        this.detailsLoader = new PvrItemDetailsLoader(this);
        this.loginManager = loginManager;
        this.storageUtils = storageUtils;
    }

    public static void updateSideloadFromPlaybackObject(final Context context, PlaybackInfo playbackInfo) {
        DownloadRepository db = new DownloadRepository(context);
        // playbackInfo.duration is used as the record id here, and again in DownloadIdentifiers
        // and updateProgress.
        DownloadItem downloadItem = db.getByRecordId(playbackInfo.duration);
        new StringBuilder("updateSideloadFromPlaybackObject ").append(playbackInfo.duration);
        new StringBuilder("isViewed ").append(downloadItem.hasLastPlayedPosition());
        new StringBuilder("hasExpirationDate ").append(downloadItem.hasExpirationDate());
        // The expiry update is requested only when the item has no last played position or no
        // expiration date; an item with both skips it.
        if (!downloadItem.hasLastPlayedPosition()
                || !downloadItem.hasExpirationDate()) {
            Intent intent = new Intent(context.getApplicationContext(), SideloadService.class);
            intent.setAction("UPDATE_SIDELOAD_EXPIRATION_DATE");
            intent.putExtra("UPDATE_SIDELOAD_EXPIRATION_DATE_EXTRAS",
                    new DownloadIdentifiers(playbackInfo.id, playbackInfo.duration));
            context.startService(intent);
        }
        DownloadRepository downloadRepository = new DownloadRepository(context);
        PlaybackInfo singleDownloadPlaybackInfo;
        singleDownloadPlaybackInfo = playbackInfo;
        new StringBuilder("updateLastPlayPosition getRecordId:").append(singleDownloadPlaybackInfo.duration);
        new StringBuilder("updateLastPlayPosition getPosition:").append(singleDownloadPlaybackInfo.offset);
        // offset is stored as the last played position and live as the fully watched flag.
        downloadRepository.updateProgress(singleDownloadPlaybackInfo.duration, singleDownloadPlaybackInfo.offset, singleDownloadPlaybackInfo.live);
        // The posted event repeats the values just written by updateProgress, so listeners see the
        // same state as the repository.
        DownloadItem newDownloadItem = DownloadItem.copyOf(downloadItem);
        newDownloadItem.lastPlayedPosition = playbackInfo.offset;
        newDownloadItem.fullyWatched = playbackInfo.live;
        UmaApplicationBase.postEvent(new ActionEvent(newDownloadItem));
    }

    @Override
    public final void started() {
        UmaApplicationBase.postEvent(new ProgressVisibility(ProgressVisibility.ProgressVisibilityMode.SHOW));
    }

    @Override
    public final void failure(int errorCode) {
        // errorCode is not inspected; every failure just hides progress after a delay.
        UmaApplicationBase.postEvent(new ProgressVisibility(ProgressVisibility.ProgressVisibilityMode.HIDE_WITH_DELAY));
    }

    @Override
    public final void success(final PvrDetails details) {
        UmaApplicationBase.postEvent(new ProgressVisibility(ProgressVisibility.ProgressVisibilityMode.HIDE_WITH_DELAY));
        // With null details, progress is still hidden but nothing is stored or started.
        if (details != null) {
            Context context = this.context;
            new StringBuilder("Updating Sideload rating=").append(details.getRating());
            ContentValues contentValues = new ContentValues();
            contentValues.put("rating", details.getRating());
            // The rating is written to every downloads row whose record_id equals the PVR id. This
            // happens before the space check, so it is kept even when no download starts.
            context.getContentResolver().update(ProviderUris.getDownloadsUri(), contentValues, "record_id=?", new String[]{details.getPvrId()});
            final SideloadParams params = new SideloadParams(
                    details.getSideloadUrl(),
                    details.getSideloadBitrate(),
                    details.getSideloadSize(),
                    details.getPvrId(),
                    details.getDetails().getTitle(),
                    details.getRating(),
                    ComScoreManager.TAG);
            // Subtitle location and size are not constructor arguments and must be set here before
            // params reach the service.
            params.subtitleUrl = details.getSideloadSubtitleUrl();
            params.subtitleSize = details.getSideloadSubtitleSize();
            // The 1024L suffix makes the product a long, so a size of 2000 is checked as
            // 2,048,000.
            if (DiskSpace.hasEnoughFreeSpace(params.size * 1024L)) {
                // loginFlow must be set before init and login so the dialog uses
                // SideloadLoginHandler. That handler confirms on login success or on error message
                // "1018", and passes any other error on.
                loginDialog.loginFlow = new SideloadLoginHandler(loginManager);
                loginDialog.init(new ConfirmationCallback() {
                    @Override
                    public final void onConfirmed() {
                        // On confirmation the login session is ended first, then the service is
                        // started with the params built above.
                        loginManager.logout();
                        Intent intent = new Intent(SideloadManager.this.context, SideloadService.class);
                        intent.setAction("START_SIDELOAD_ACTION");
                        intent.putExtra("SIDELOAD_PARAMS_EXTRA", params);
                        SideloadManager.this.context.startService(intent);
                    }
                }, null, R.string.error_login_signin_required_to_download);
                // The dialog is told whether the user is already logged in.
                loginDialog.login(loginManager.isLoggedIn());

            } else {
                UmaApplicationBase.postEvent(new ErrorEvent(ErrorEvent.ErrorType.DOWNLOAD_NOT_ENOUGH_DEVICE_SPACE));
            }
        }
    }
}
