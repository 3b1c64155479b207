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

    public abstract void start();

    public abstract void stop();

    /**
     * The flag tells whether adding a new box succeeded.
     */
    public abstract void onBoxStateChanged(EthanBox ethanBox, boolean addingNewBoxSuccess);
}
