/*
 * Holds no logic. faded starts false and savedAlpha starts at 0 until something writes them.
 */
package com.welravel.uma.app.video.playerui;

import android.view.View;

/**
 * State of the player view while it is hidden for an external display: the player fragment sets
 * the view transparent and keeps its earlier alpha here to put back.
 */
final class FadeHelper {
    final View view;
    boolean faded;
    float savedAlpha;

    FadeHelper(View view) {
        this.view = view;
    }
}
