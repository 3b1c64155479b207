/*
 * Show and hide operations for a controls view, one taking an explicit duration.
 */
package com.welravel.uma.app.video.playerui;

import android.view.View;

public interface PlayerControlAnimator {
    void show(View view);
    void showWithDuration(View view, long duration);
    void hide(View view);
}
