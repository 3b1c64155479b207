/*
 * Starts the DRM by name and signals through StartCallback; DrmStartupWaitStep waits on that
 * callback.
 */
package com.welravel.bootstrap.uma.steps.startup;

public interface DrmStarter {
    void start(String name, StartCallback callback);

    interface StartCallback {
        void onStarted();
    }
}
