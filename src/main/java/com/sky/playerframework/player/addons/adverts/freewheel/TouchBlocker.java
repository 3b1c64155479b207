/*
 * Touch listener that returns true for every event, consuming it so the view it is attached to
 * passes nothing on.
 */
package com.sky.playerframework.player.addons.adverts.freewheel;

import android.view.MotionEvent;
import android.view.View;

final class TouchBlocker implements View.OnTouchListener {
    final KindleAdView kindleAdView;

    TouchBlocker(KindleAdView kindleAdView) {
        this.kindleAdView = kindleAdView;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        return true;
    }
}
