package com.welravel.uma.analytics;

/**
 * A screen that names its own page for analytics.
 */
public interface AnalyticsScreen {
    /**
     * @return The page type reported for this screen.
     */
    String getPageName();
}
