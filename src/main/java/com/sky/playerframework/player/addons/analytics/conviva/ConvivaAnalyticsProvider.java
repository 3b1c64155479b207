package com.sky.playerframework.player.addons.analytics.conviva;

/**
 * Provides a single shared ConvivaTracker instance, backed by ConvivaAnalyticsAdapter.
 */
public final class ConvivaAnalyticsProvider {
    private static ConvivaTracker instance;
    public static synchronized ConvivaTracker getInstance(){
        // Lazily created under the class lock, so concurrent callers get one instance.
        if(instance == null) instance = new ConvivaAnalyticsAdapter();
        return instance;
    }
}
