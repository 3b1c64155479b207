/*
 * Delays image buffers and a timeout notice on one Android Handler, which is bound to the looper
 * of the thread that creates this object. schedule posts onImage after a delay taken from its
 * width argument in milliseconds. scheduleTimeout posts onTimeout after 5000 ms. cancel passes
 * null to removeCallbacksAndMessages, which drops every pending image post and the timeout
 * together.
 */
package com.welravel.android.imaging;

import android.os.Handler;

import java.nio.ByteBuffer;

public final class HandlerScheduler implements ImageScheduler {

    private Handler handler = new Handler();

    @Override
    public final void schedule(int width, final ByteBuffer buffer, final ImageCallback callback) {
        handler.postDelayed(new Runnable() {
            @Override public final void run() {
                callback.onImage(buffer);
            }
        }, width);
    }

    @Override
    public final void cancel() {
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public final void scheduleTimeout(final ImageCallback callback) {
        handler.postDelayed(new Runnable() {
            @Override
            public final void run() {
                callback.onTimeout();
            }
        }, 5000);
    }
}
