/*
 * Wraps an Android Handler so that posting can be shut off. After release, pending callbacks and
 * messages are removed, and later posts are logged as errors instead of being queued.
 */
package com.welravel.uma.app.common;

import android.os.Handler;

import com.welravel.uma.app.error22.AppRuntimeException;
import com.welravel.uma.app.errors.ErrorLogger;

public final class PausableHandler {

    private final android.os.Handler handler;
    private boolean enabled;

    public PausableHandler(Handler handler) {
        this.handler = handler;
        enabled = true;
    }

    /**
     * Release the handler.
     */
    public void release() {
        enabled = false;
        // A null token removes every callback and message queued on this handler.
        handler.removeCallbacksAndMessages(null);
    }

    public void post(Runnable runnable) {
        if (enabled) {
            handler.post(runnable);
        } else {
            ErrorLogger.logError(new AppRuntimeException("Tried to post runnable whilst handler is paused"));
        }
    }
}
