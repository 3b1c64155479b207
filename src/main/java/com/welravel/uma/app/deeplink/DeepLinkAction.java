package com.welravel.uma.app.deeplink;

/**
 * A deep link action encapsulates the "execute" behaviour for those
 * underlying cases where a UMA app deep linking scheme is handled.
 * Implementors may make several chained REST API calls,
 * so a cancel method is provided.
 */
public interface DeepLinkAction {
    /**
     * Run the action, ie handle the Uri, make API calls as necessary,
     * and then launch the Activity for the resulting content.
     */
    void execute();

    /**
     * Kill any service/api calls that can be cancelled.
     */
    void cancel();
}
