/*
 * Download button that copies a recording to the device. start uses a ContentResolverRepository on
 * the host's context to look up the PvrItem for the asset id. Only when that item allows download
 * does it create a SideloadManager, request the asset's details, and register and track the
 * sideLoadDownload analytics link. Otherwise the sideload view shows an asset-not-available
 * message. The constructor also sets the given ProgrammeInfo's pvrId to the asset id.
 */
package com.welravel.uma.app.buttons.actions;

import android.content.Context;

import com.welravel.skyq.R;
import com.welravel.uma.UmaApplicationBase;
import com.welravel.uma.analytics.AdobeAnalyticsManager;
import com.welravel.uma.analytics.ProgrammeInfo;
import com.welravel.uma.app.sps.UmaSpsLibrary;
import com.welravel.uma.app.common.BuildInfo;
import com.welravel.uma.app.common.ConfigurationProvider;
import com.welravel.uma.app.box.AppFeatures;
import com.welravel.uma.app.genre.GenreManager;
import com.welravel.uma.app.login.ByteCount;
import com.welravel.uma.app.login.LoginPresenter;
import com.welravel.uma.app.login.PlaybackLauncher;
import com.welravel.uma.app.sideload.SideloadManager;
import com.welravel.uma.app.sideload.SideloadView;
import com.welravel.uma.app.video.VideoPlaybackLauncher;
import com.welravel.uma.contentprovider.ContentResolverRepository;
import com.welravel.uma.ethan.api.pvr.PvrItem;
import com.welravel.uma.utils.DiskSpace;
import com.welravel.uma.utils.date.CalendarProvider;

public final class SideloadDownloadAction extends PromptedAction {

    private final String assetId;
    private final ProgrammeInfo downloadRequest;
    private final SideloadView sideloadRequester;
    private final LoginPresenter loginState;

    public SideloadDownloadAction(final int titleResId, final AppFeatures appFeatures,
                                  final CalendarProvider downloadManager, final String assetId,
                                  final ProgrammeInfo downloadRequest,
                                  final ByteCount pinHelper, final UmaSpsLibrary pinChecker,
                                  final ConfigurationProvider appState,
                                  final GenreManager playbackState,
                                  final DiskSpace resources,
                                  final ActionHolder holder,
                                  final BuildInfo config,
                                  final PlaybackLauncher loginFlow,
                                  final VideoPlaybackLauncher playerLauncher,
                                  final SideloadView sideloadRequester,
                                  final LoginPresenter loginState) {

        super(titleResId, appFeatures, downloadManager, pinHelper, pinChecker, appState, playbackState,
                resources, holder, config, loginFlow, playerLauncher);

        this.assetId = assetId;
        this.downloadRequest = downloadRequest;
        this.sideloadRequester = sideloadRequester;
        this.loginState = loginState;
        // Changes the caller's ProgrammeInfo; a null downloadRequest throws NullPointerException
        // here.
        this.downloadRequest.pvrId = this.assetId;
        this.enabled = true;
        this.buttonType = ButtonType.DOWNLOADS;
    }

    @Override
    public void start() {

        final String assetId = this.assetId;
        // callback is set by PromptedAction.execute before start, so the host's context is
        // available here.
        final Context context = this.callback.getContext();
        final ContentResolverRepository repository = new ContentResolverRepository(context);
        final PvrItem item = repository.getPvrItem(assetId);

        // Allowed when the item exists, is not deleted, and is either linear or both
        // OTT-downloadable and ready. Example: a non-deleted OTT item that is downloadable but not
        // ready fails; a non-deleted linear item passes whatever its OTT flags are.
        final boolean canDownload = item != null && !item.isDeleted() && (item.isLinear() || (item.isOTTDownloadable() && item.isReadyForDownload()));

        if (canDownload) {
            // A new SideloadManager is built on each start, with the PIN checker, resources and
            // login presenter held by this action.
            SideloadManager sideloadManager = new SideloadManager(callback.getContext(), pinChecker,
                    resources, loginState);
            sideloadManager.detailsLoader.requestData(this.assetId);

            // The analytics manager is taken from the application instance because PromptedAction,
            // unlike LoginAction, holds none.
            final UmaApplicationBase application = UmaApplicationBase.getInstance();
            final AdobeAnalyticsManager analytics = application.getAnalyticsManager();
            analytics.registerLink(downloadRequest, "sideLoadDownload");
            analytics.trackLinkState(downloadRequest);
        } else {
            // A missing, deleted or not-ready item reaches this branch, and the message goes to
            // sideloadRequester rather than to the host.
            final String error = this.callback.getContext().getString(R.string.download_ott_error_asset_not_available);
            sideloadRequester.showMessage(error);
        }
    }
}
