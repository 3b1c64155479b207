/*
 * ActionHost implementation that gives action buttons a Context, a FragmentManager and the
 * application Context, and reacts when an action starts. Dagger builds it through the @Inject
 * constructor, which TvGuideButtonActionFactory calls. Only the start callback has an effect;
 * completion is ignored.
 */
package com.welravel.uma.app.tvguide.di;

import android.content.Context;
import android.support.v4.app.FragmentManager;

import com.welravel.uma.app.buttons.actions.ActionButton;
import com.welravel.uma.app.buttons.actions.ActionHost;
import com.welravel.uma.app.buttons.actions.ContextUtils;
import com.welravel.uma.app.common.CrashReporter;
import com.welravel.uma.app.progress.ProgressVisibility;

import javax.inject.Inject;

public final class TvGuideButtonAction implements ActionHost {

    private final Context context;
    private final FragmentManager fragmentManager;
    /**
     * The CrashReporter that onUmaActionStarted sends its progress event to.
     */
    private final CrashReporter bus;

    @Inject
    public TvGuideButtonAction(final Context context,
                               final FragmentManager fragmentManager,
                               final CrashReporter bus) {
        this.context = context;
        this.fragmentManager = fragmentManager;
        this.bus = bus;
    }

    @Override
    public final void onUmaActionStarted(final ActionButton actionButton) {
        // Builds a SHOW-mode ProgressVisibility and passes it to logError; the actionButton
        // argument is not used.
        bus.logError(new ProgressVisibility(ProgressVisibility.ProgressVisibilityMode.SHOW));
    }

    /**
     * Does nothing on completion, whether success is true or false.
     */
    @Override
    public final void onUmaActionCompleted(final boolean success, final ActionButton actionButton) {
    }

    @Override
    public final Context getContext() {
        return context;
    }

    @Override
    public final FragmentManager getFragmentManager() {
        return fragmentManager;
    }

    @Override
    public final Context getApplicationContext() {
        return ContextUtils.getAppContext();
    }
}
