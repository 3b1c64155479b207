/*
 * Combines dialog hosting and back-press handling with starting and stopping the connectivity
 * presenter.
 */
package com.welravel.uma.app.connectivity;

import com.welravel.uma.app.navigation.BackPressListener;

public interface BoxConnectivityView extends BoxDialogHost, BackPressListener {
    public abstract void startPresenter();

    public abstract void stopPresenter();
}
