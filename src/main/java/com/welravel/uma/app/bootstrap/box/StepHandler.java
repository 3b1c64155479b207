/*
 * Pairs an Android Handler with a ConnectivityPresenter in final fields; the handler is public,
 * the presenter only package-visible.
 */
package com.welravel.uma.app.bootstrap.box;

import android.os.Handler;

import com.welravel.uma.app.connectivity.ConnectivityPresenter;

public final class StepHandler {
    public final Handler handler;
    final ConnectivityPresenter box;

    public StepHandler(Handler handler, ConnectivityPresenter box) {
        this.handler = handler;
        this.box = box;
    }

}
