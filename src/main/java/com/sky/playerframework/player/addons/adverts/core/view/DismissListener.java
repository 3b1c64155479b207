/*
 * Callback that AdvertWebDialog calls once its dialog has been dismissed.
 */
package com.sky.playerframework.player.addons.adverts.core.view;

public interface DismissListener {
    void onDismissed();
}
