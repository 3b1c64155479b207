/*
 * Listener that ignores both load counts and errors, for callers that need no reporting.
 */
package com.welravel.uma.app.continuewatching;

public final class NoOpListener implements ContinueWatchingListener {
    @Override
    public final void onLoaded(int itemCount) {

    }

    @Override
    public final void onError() {

    }
}
