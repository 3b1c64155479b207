/*
 * Base for buttons whose work runs in start(). The final execute fixes the order: notify the host
 * that the action started, store the host in callback, give loginFlow the host's fragment manager,
 * then call start. Because of this order, subclasses can rely on callback being set inside start.
 * The class holds the shared collaborators, and its requestId stays -1 until a subclass stores the
 * id returned by a launch call.
 */
package com.welravel.uma.app.buttons.actions;

import com.welravel.uma.app.sps.UmaSpsLibrary;
import com.welravel.uma.app.common.BuildInfo;
import com.welravel.uma.app.common.ConfigurationProvider;
import com.welravel.uma.app.box.AppFeatures;
import com.welravel.uma.app.genre.GenreManager;
import com.welravel.uma.app.login.ByteCount;
import com.welravel.uma.app.login.OttActionHandler;
import com.welravel.uma.app.login.PlaybackLauncher;
import com.welravel.uma.app.video.VideoPlaybackLauncher;
import com.welravel.uma.utils.DiskSpace;
import com.welravel.uma.utils.date.CalendarProvider;

public abstract class PromptedAction extends ActionButton {

    protected final AppFeatures appFeatures;
    protected final CalendarProvider downloadManager;
    protected final ByteCount pinHelper;
    protected final UmaSpsLibrary pinChecker;
    protected final ConfigurationProvider appState;
    protected final GenreManager playbackState;
    protected final DiskSpace resources;
    /**
     * Null until execute runs; subclasses and LoginAction's error listener read it after that.
     */
    protected ActionHost callback;
    /**
     * -1 means no launch call has returned an id yet.
     */
    protected long requestId = -1;
    protected final BuildInfo brandingState;
    protected PlaybackLauncher loginFlow;
    protected VideoPlaybackLauncher player;

    public PromptedAction(final int titleResId, final AppFeatures appFeatures,
                          final CalendarProvider downloadManager, final ByteCount pinHelper,
                          final UmaSpsLibrary pinChecker,
                          final ConfigurationProvider appState,
                          final GenreManager playbackState,
                          final DiskSpace resources,
                          final ActionHolder holder,
                          final BuildInfo config,
                          final PlaybackLauncher loginFlow,
                          final VideoPlaybackLauncher playerLauncher) {

        super(holder, titleResId);

        this.appFeatures = appFeatures;
        this.downloadManager = downloadManager;
        this.pinHelper = pinHelper;
        this.pinChecker = pinChecker;
        this.appState = appState;
        this.playbackState = playbackState;
        this.resources = resources;
        this.brandingState = config;
        this.loginFlow = loginFlow;
        this.player = playerLauncher;
        // Buttons of this family start enabled; some subclasses set it again in their own
        // constructors.
        this.enabled = true;
    }

    @Override
    public final void execute(final ActionHost host) {

        // Unlike ServiceAction, there is no null check: a null host throws NullPointerException on
        // this first call.
        host.onUmaActionStarted(this);
        callback = host;
        ((OttActionHandler)loginFlow).setActivity(host.getFragmentManager());
        start();
    }

    public abstract void start();
}
