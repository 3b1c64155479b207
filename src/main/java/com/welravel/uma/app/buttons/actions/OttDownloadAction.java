/*
 * Download button for an OTT asset identified only by its id. The constructor sets the given
 * ProgrammeInfo's pvrId to the asset id, which changes the caller's object. start fetches the
 * WaysToWatchClient from the application and passes it, the asset id and the shared error listener
 * to loginFlow.playFromWaysToWatch. It stores the returned request id, then registers and tracks
 * the ottDownload analytics link. The button type is DOWNLOADS.
 */
package com.welravel.uma.app.buttons.actions;

import com.welravel.uma.UmaApplicationBase;
import com.welravel.uma.analytics.AdobeAnalyticsManager;
import com.welravel.uma.analytics.ProgrammeInfo;
import com.welravel.uma.app.sps.UmaSpsLibrary;
import com.welravel.uma.app.common.BuildInfo;
import com.welravel.uma.app.common.ConfigurationProvider;
import com.welravel.uma.app.box.AppFeatures;
import com.welravel.uma.app.genre.GenreManager;
import com.welravel.uma.app.login.ByteCount;
import com.welravel.uma.app.login.PlaybackLauncher;
import com.welravel.uma.app.video.VideoPlaybackLauncher;
import com.welravel.uma.ethan.api.client.WaysToWatchClient;
import com.welravel.uma.utils.DiskSpace;
import com.welravel.uma.utils.date.CalendarProvider;

public final class OttDownloadAction extends LoginAction {

    private final String assetId;

    private final ProgrammeInfo downloadRequest;

    public OttDownloadAction(final int titleResId, final AppFeatures appFeatures,
                             final CalendarProvider downloadManager, final String assetId,
                             final ProgrammeInfo downloadRequest,
                             final ByteCount pinHelper,
                             final UmaSpsLibrary pinChecker,
                             final ConfigurationProvider appState,
                             final GenreManager playbackState,
                             final AdobeAnalyticsManager analytics,
                             final DiskSpace resources,
                             final ActionHolder holder,
                             final BuildInfo config,
                             final PlaybackLauncher loginFlow,
                             final VideoPlaybackLauncher playerLauncher) {

        super(titleResId, appFeatures, downloadManager, pinHelper, pinChecker, appState, playbackState,
                analytics, resources, holder, config, loginFlow, playerLauncher);

        this.assetId = assetId;
        this.enabled = true;
        this.downloadRequest = downloadRequest;
        // Writes into the caller's ProgrammeInfo; a null downloadRequest throws
        // NullPointerException here.
        this.downloadRequest.pvrId = this.assetId;
        this.buttonType = ButtonType.DOWNLOADS;
    }

    @Override
    public void start() {

        // The client is fetched statically on each start rather than injected through the
        // constructor.
        WaysToWatchClient client = UmaApplicationBase.getWaysToWatchClient();
        long requestId = loginFlow.playFromWaysToWatch(client, assetId, errorListener);
        // Saved into PromptedAction's requestId, which replaces its starting value of -1.
        this.requestId = requestId;
        analytics.registerLink(downloadRequest, "ottDownload");
        analytics.trackLinkState(downloadRequest);
    }
}
