/*
 * Receives the outcome of loading a Step: success, error, and completion.
 */
package com.welravel.common;

import com.welravel.bootstrap.core.Step;

public interface LoadCallback {
    void onSuccess(Step step);

    void onError(Exception error);

    void onComplete(Step step);
}
