/*
 * Receives the outcome of a bootstrap run: the collected results, or the failing step's error.
 */
package com.welravel.bootstrap.core;

public interface BootstrapListener {
    void onSuccess(BootstrapResult result);

    void onFailure(StepError error);
}
