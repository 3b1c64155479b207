/*
 * Declares scheduling of one int value for later delivery to an IntCallback.
 */
package com.welravel.android.imaging;

public interface DebouncedScheduler {
    void schedule(int value, IntCallback callback);

    interface IntCallback {
        void onValue(int index);
    }
}
