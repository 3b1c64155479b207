/*
 * Callback for the outcome of loading continue-watching items: either a count of loaded items or a
 * failure.
 */
package com.welravel.uma.app.continuewatching;

public interface ContinueWatchingListener {
    void onLoaded(int itemCount);

    void onError();
}
