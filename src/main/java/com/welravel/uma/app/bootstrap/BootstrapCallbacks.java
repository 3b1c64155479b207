package com.welravel.uma.app.bootstrap;

/**
 * Callbacks fired at particular points during the bootstrapping flow.
 */
public interface BootstrapCallbacks {

    /**
     * Called when the bootstrap flow graph has executed successfully.
     */
    void onStepComplete();

    /**
     * Called when the bootstrap flow graph does not complete successfully.
     */
    void onStepFailed();
}
