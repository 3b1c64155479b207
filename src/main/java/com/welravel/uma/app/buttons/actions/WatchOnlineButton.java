/*
 * Button that starts online playback of fixed parameters. The constructors pass a fixed title and
 * the playback collaborators to PromptedAction, and keep the parameters and an optional progress
 * callback. When start runs, the inherited login flow plays the parameters with the player. It is
 * given a check that reports whether a dialog can be shown on the inherited callback's fragment
 * manager.
 */
package com.welravel.uma.app.buttons.actions;

import com.welravel.skyq.R;
import com.welravel.uma.app.sps.UmaSpsLibrary;
import com.welravel.uma.app.common.BuildInfo;
import com.welravel.uma.app.common.ConfigurationProvider;
import com.welravel.uma.app.box.AppFeatures;
import com.welravel.uma.app.genre.GenreManager;
import com.welravel.uma.app.login.ByteCount;
import com.welravel.uma.app.login.PlaybackLauncher;
import com.welravel.uma.app.video.UmaPlaybackParams;
import com.welravel.uma.app.video.VideoPlaybackLauncher;
import com.welravel.uma.utils.DiskSpace;
import com.welravel.uma.utils.date.CalendarProvider;
import com.welravel.uma.utils.dialog.ActionCallback;

/**
 * Button that starts online playback of the given parameters.
 */
public final class WatchOnlineButton
        extends PromptedAction {
    /** Callback for playback progress, may be null. */
    private final ActionCallback actionCallback;
    /** Object containing all the parameters required for playback. */
    private final UmaPlaybackParams playbackParams;

    /**
     * Watch with no additional callback for playback progress.
     */
    public WatchOnlineButton(final AppFeatures appFeatures,
                             final CalendarProvider clock,
                             final UmaPlaybackParams parameters, final ByteCount space,
                             final UmaSpsLibrary remote, final ConfigurationProvider config,
                             final GenreManager callback, final DiskSpace imp,
                             final ActionHolder actionCallback, final BuildInfo br,
                             final PlaybackLauncher launcher,
                             final VideoPlaybackLauncher player) {
        // Delegates with a null progress callback. The ActionHolder parameter, named
        // actionCallback here, becomes the orientation controller, not the progress callback.
        this(appFeatures, clock, parameters, null, space, remote, config, callback, imp, actionCallback, br, launcher, player);
    }

    /**
     * Watch with an additional callback for playback progress.
     *
     * @param parameters     Parameters used for playback.
     * @param actionCallback Callback for playback progress.
     */
    public WatchOnlineButton(final AppFeatures appFeatures,
                             final CalendarProvider calendarProvider,
                             final UmaPlaybackParams parameters, final ActionCallback actionCallback,
                             final ByteCount space,
                             final UmaSpsLibrary remote, final ConfigurationProvider config,
                             final GenreManager callback, final DiskSpace imp,
                             final ActionHolder orientationController, final BuildInfo br, final PlaybackLauncher launcher, final VideoPlaybackLauncher player) {
        // All collaborators pass through to PromptedAction unchanged; only the parameters, the
        // progress callback and the type are kept here.
        super(R.string.more_options_watch_online_button_title, appFeatures,
                calendarProvider, space, remote, config, callback, imp, orientationController,
                br, launcher, player);
        playbackParams = parameters;
        this.actionCallback = actionCallback;
        // WATCH makes a ButtonTypeFilter built for WATCH select this button.
        buttonType = ButtonType.WATCH;
    }

    @Override
    public final void start() {
        // The check is built on each start, so it wraps the fragment manager the inherited
        // callback returns at that moment. The progress callback passed on may be null.
        final FragmentManagerCheck fragmentManagerCheck =
                new FragmentManagerCheck(callback.getFragmentManager());
        loginFlow.playWithParams(playbackParams, fragmentManagerCheck, actionCallback, player);
    }
}
