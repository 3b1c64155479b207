/*
 * Download-to-device button for an OTT item taken from a ButtonContext. The constructor reads the
 * item from context.getOttItem(), builds a ProgrammeInfo from the same context and sets its pvrId
 * to the item's contentUuid. When PromptedAction.execute calls start, the item and the shared
 * error listener go to loginFlow.play, and the returned id is stored as requestId. The ottDownload
 * analytics link is then registered and tracked for the programme. The button type is DOWNLOADS.
 */
package com.welravel.uma.app.buttons.actions;

import com.welravel.skyq.R;
import com.welravel.uma.analytics.AdobeAnalyticsManager;
import com.welravel.uma.analytics.ProgrammeInfo;
import com.welravel.uma.app.sps.UmaSpsLibrary;
import com.welravel.uma.app.buttons.factory.ButtonContext;
import com.welravel.uma.app.common.BuildInfo;
import com.welravel.uma.app.common.ConfigurationProvider;
import com.welravel.uma.app.box.AppFeatures;
import com.welravel.uma.app.genre.GenreManager;
import com.welravel.uma.app.login.ByteCount;
import com.welravel.uma.app.login.DownloadItem;
import com.welravel.uma.app.login.PlaybackLauncher;
import com.welravel.uma.app.video.VideoPlaybackLauncher;
import com.welravel.uma.utils.DiskSpace;
import com.welravel.uma.utils.date.CalendarProvider;

public final class DownloadToDeviceAction extends LoginAction {

    /**
     * Holds the DownloadItem returned by ButtonContext.getOttItem(), not a login presenter.
     */
    protected final DownloadItem loginState;

    private final ProgrammeInfo downloadRequest;

    public DownloadToDeviceAction(final AppFeatures appFeatures,
                                final CalendarProvider downloadManager,
                                final ButtonContext context,
                                final ByteCount pinHelper,
                                final UmaSpsLibrary pinChecker,
                                final ConfigurationProvider appState,
                                final GenreManager playbackState,
                                final AdobeAnalyticsManager analytics,
                                final DiskSpace resources,
                                final ActionHolder holder,
                                final BuildInfo config,
                                final PlaybackLauncher loginFlow,
                                VideoPlaybackLauncher playerLauncher
    ) {

        super(R.string.programme_strip_button_download_to_device, appFeatures, downloadManager,
                pinHelper, pinChecker, appState, playbackState, analytics, resources, holder, config,
                loginFlow, playerLauncher);

        this.loginState = context.getOttItem();

        // loginState is assigned first because the next line reads its contentUuid.
        this.downloadRequest = new ProgrammeInfo(context);
        this.downloadRequest.pvrId = loginState.contentUuid;

        buttonType = ButtonType.DOWNLOADS;
    }

    @Override
    public void start() {

        // The returned id replaces the -1 that PromptedAction sets before any start. Analytics is
        // reported after the play call, whatever that call returns.
        this.requestId = loginFlow.play(loginState, errorListener);
        analytics.registerLink(downloadRequest, "ottDownload");
        analytics.trackLinkState(downloadRequest);
    }

}
