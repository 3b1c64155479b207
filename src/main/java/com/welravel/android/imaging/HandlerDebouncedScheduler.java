/*
 * Debounces int values on an Android Handler: each schedule call removes every pending post on
 * that handler and posts the new value 50 ms later, so only the last value of a quick burst
 * reaches its callback.
 */
package com.welravel.android.imaging;

import android.os.Handler;

public final class HandlerDebouncedScheduler implements DebouncedScheduler {

    private Handler handler = new Handler();
    @Override public final void schedule(final int value, final IntCallback callback) {
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(new Runnable() {
            @Override public final void run() {
                callback.onValue(value);
            }
        }, 50);
    }
}
