/*
 * Receives each restart button state change that an enabled RestartHandler sends.
 */
package com.welravel.uma.app.video.restart;

public interface RestartListener {
    void onButtonStateChanged(ButtonStateEvent event);
}
