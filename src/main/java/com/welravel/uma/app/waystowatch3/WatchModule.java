/*
 * Declares an empty final class that both watch factories here take.
 */
package com.welravel.uma.app.waystowatch3;

public final class WatchModule {
}
