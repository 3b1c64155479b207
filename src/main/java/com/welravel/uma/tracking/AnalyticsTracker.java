package com.welravel.uma.tracking;

import com.welravel.uma.tracking.trackers.ConfigurableTracker;

/**
 * Main analytics tracking interface
 */
public interface AnalyticsTracker extends ConfigurableTracker {
}
