/*
 * Declares no members; DeepLinkRouterFactory only takes and stores an instance of it.
 */
package com.welravel.uma.app.deeplink;

public final class DeepLinkModule {
}
