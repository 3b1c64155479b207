/*
 * Contract for entering and leaving immersive fullscreen on an attached activity, with a listener
 * told when fullscreen is exited.
 */
package com.sky.playerframework.player.addons.ui.immersive;

import android.app.Activity;

public interface ImmersiveMode {

    interface VisibilityListener {
        void onFullscreenExited();
    }

    void attach(VisibilityListener visibilityListener, Activity activity);

    void disableImmersive();

    void enableImmersive();

    void showSystemUi();
}
