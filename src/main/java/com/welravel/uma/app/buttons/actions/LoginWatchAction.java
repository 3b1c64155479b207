/*
 * Watch button for a login-package DownloadItem. start passes four things to
 * loginFlow.playWithBoxControl: the item, the shared error listener, a FragmentManagerCheck
 * wrapping the host's fragment manager, and the inherited player launcher. The id that call
 * returns is stored as requestId. The caller chooses the title, and the button type is always
 * WATCH.
 */
package com.welravel.uma.app.buttons.actions;

import com.welravel.uma.analytics.AdobeAnalyticsManager;
import com.welravel.uma.app.sps.UmaSpsLibrary;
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

public final class LoginWatchAction extends LoginAction {

    protected final DownloadItem loginState;

    /**
     * The DownloadItem parameter is named context but is stored as loginState; it is the item that
     * start plays.
     */
    public LoginWatchAction(final int titleResId,
                            final AppFeatures appFeatures,
                            final CalendarProvider downloadManager,
                            final DownloadItem context,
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

        super(titleResId, appFeatures, downloadManager, pinHelper, pinChecker, appState,
                playbackState, analytics, resources, holder, config, loginFlow, playerLauncher);

        this.loginState = context;
        buttonType = ButtonType.WATCH;
    }

    @Override
    public void start() {

        // callback is non-null here because PromptedAction.execute assigns it before calling
        // start. The fragment manager is read at start time, not at construction.
        this.requestId = loginFlow.playWithBoxControl(loginState, errorListener,
                new FragmentManagerCheck(callback.getFragmentManager()), player);
    }
}
