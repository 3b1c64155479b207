package com.welravel.uma.app.sideload;

import com.welravel.uma.app.parentalcontrol.view.RestrictionView;

/**
 * Listener for listening to updates on the sideload state.
 */
public interface SideloadStateListener {

    /**
     * Called when an attempt to start the sideload has succeeded.
     * @param view Sideload state.
     */
    void onSuccess(RestrictionView view);

    /**
     * Called when an attempt to start the sideload has failed or been denied.
     * @param view Sideload state.
     */
    void onFailure(RestrictionView view);

    /**
     * Called whenever an attempt to start the Sideload operation has finished, either as a
     * success or a failure.
     */
    void onFinished();
}
