package com.welravel.uma.app.deeplink;

/**
 * a place holder implementation which does nothing
 */
public final class NoOpDeepLink implements DeepLinkAction {
    /**
     * Used for unrecognised and unhandled links so callers always get an action they can run.
     */
    public NoOpDeepLink() {
    }

    @Override
    public void execute() {
        // do nothing at all
    }

    @Override
    public void cancel() {
        // do nothing at all
    }
}
