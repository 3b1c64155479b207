package com.welravel.uma.app.buttons.actions;

import android.support.v4.app.FragmentManager;

import com.welravel.uma.app.boxcontrol.EthanBoxSession;
import com.welravel.uma.utils.ErrorDialogs;

/**
 * Checks whether a dialog can be shown on a {@link FragmentManager}.
 */
public final class FragmentManagerCheck
        implements EthanBoxSession.ActiveCheck {
    /**
     * Held for the check's lifetime; isActive asks again on every call, so the answer follows the
     * current fragment state.
     */
    private final FragmentManager fragmentManager;

    /**
     * @param mgr Manager tied to the context in which we are trying to show a message.
     */
    public FragmentManagerCheck(final FragmentManager mgr) {
        fragmentManager = mgr;
    }

    @Override
    public final boolean isActive() {
        return ErrorDialogs.canShowDialog(fragmentManager);
    }
}
