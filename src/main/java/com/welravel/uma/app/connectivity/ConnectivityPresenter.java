package com.welravel.uma.app.connectivity;

import android.os.Handler;
import android.os.Looper;

import com.welravel.uma.ethanbox.EthanBox;

/**
 * App-wide link to the dialog presenter of whichever fragment set it last.
 */
public abstract class ConnectivityPresenter {
    protected DialogPresenter presenter;
    public Handler uiHandler = new Handler(Looper.getMainLooper());

    public final DialogPresenter getPresenter() {
        return presenter;
    }

    public final void setPresenter(DialogPresenter dialogPresenter) {
        presenter = dialogPresenter;
    }

    /**
     * The activity of the screen that set the presenter last, when it can switch the app's modes;
     * null otherwise.
     */
    public final Host getHostActivity() {
        if (presenter instanceof ConnectivityNavigator && ((ConnectivityNavigator) presenter).activity instanceof Host) {
            return (Host) ((ConnectivityNavigator) presenter).activity;
        }
        return null;
    }

    /**
     * An activity that shows the app with or without the box and the internet.
     */
    public interface Host {
        void setBoxStored(boolean stored);

        void setOnlineMode(boolean online);

        boolean isInOttMode();

        void leaveOttMode();

        void reloadContent();
    }

    public abstract void start();

    public abstract void stop();

    /**
     * The flag tells whether adding a new box succeeded.
     */
    public abstract void onBoxStateChanged(EthanBox ethanBox, boolean addingNewBoxSuccess);
}
