/*
 * Two-outcome callback; SyncCompletionCallback calls onFailure on error and onSuccess on result.
 */
package com.welravel.uma.app.callback;

public interface ResultListener {
    void onFailure();

    void onSuccess();
}
