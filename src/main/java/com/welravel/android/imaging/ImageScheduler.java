/*
 * Declares how to hand a ByteBuffer to an ImageCallback after a delay, how to arm a timeout
 * callback, and how to cancel what is still pending.
 */
package com.welravel.android.imaging;

import java.nio.ByteBuffer;

public interface ImageScheduler {
    void schedule(int width, ByteBuffer buffer, ImageCallback callback);
    void cancel();
    void scheduleTimeout(ImageCallback imageCallback);

    public interface ImageCallback {
        void onImage(ByteBuffer data);
        void onTimeout();
    }
}
