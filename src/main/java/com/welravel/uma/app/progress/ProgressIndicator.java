/*
 * Contract for a progress indicator with delayed or immediate hiding and a dismissible flag.
 */
package com.welravel.uma.app.progress;

public interface ProgressIndicator {
    void setDismissible(boolean dismissible);

    void show();

    void requestHide();

    void hideNow();

    boolean isShowing();
}
