/*
 * Abstract layer between PromptedAction and the OTT login-flow buttons. It adds an analytics
 * manager and an errorListener that shows playback errors. The listener turns an error string
 * resource into an error dialog, using the host that PromptedAction.execute stored in callback.
 * Subclasses pass errorListener to their loginFlow calls in start.
 */
package com.welravel.uma.app.buttons.actions;

import com.welravel.uma.analytics.AdobeAnalyticsManager;
import com.welravel.uma.app.sps.UmaSpsLibrary;
import com.welravel.uma.app.common.BuildInfo;
import com.welravel.uma.app.common.ConfigurationProvider;
import com.welravel.uma.app.box.AppFeatures;
import com.welravel.uma.app.genre.GenreManager;
import com.welravel.uma.app.login.ByteCount;
import com.welravel.uma.app.login.PlaybackErrorListener;
import com.welravel.uma.app.login.PlaybackLauncher;
import com.welravel.uma.app.video.VideoPlaybackLauncher;
import com.welravel.uma.utils.DiskSpace;
import com.welravel.uma.utils.ErrorDialogs;
import com.welravel.uma.utils.date.CalendarProvider;

public abstract class LoginAction extends PromptedAction {

    protected final AdobeAnalyticsManager analytics;
    /**
     * callback is assigned only in PromptedAction.execute, so this listener relies on execute
     * having run before any error arrives.
     */
    protected final PlaybackErrorListener errorListener = new PlaybackErrorListener() {
        @Override
        public void onDownloadOttError(int messageResId) {
            // The resource id is resolved with the host's context, and the dialog is shown on the
            // host's fragment manager.
            ErrorDialogs.showErrorDialog(callback.getContext().getString(messageResId), callback.getFragmentManager());
        }
    };

    /**
     * Every argument except analytics goes unchanged to PromptedAction; analytics is the only
     * field this class adds.
     */
    public LoginAction(final int titleResId,
                       final AppFeatures appFeatures,
                       final CalendarProvider downloadManager,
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

        super(titleResId, appFeatures, downloadManager, pinHelper, pinChecker,
                appState, playbackState, resources, holder, config, loginFlow, playerLauncher);

        this.analytics = analytics;
    }

}
