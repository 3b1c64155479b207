/*
 * Hands the feed to the reporter's log call on construction and to logWarning on unregister, then
 * drops the feed reference.
 */
package com.welravel.uma.app.recommendations;

import com.welravel.uma.app.common.CrashReporter;

public final class RecommendationsRegistration {

    private final CrashReporter eventBus;
    private RecommendationsFeed feed;

    public RecommendationsRegistration(RecommendationsFeed feed, CrashReporter eventBus) {
        this.feed = feed;
        this.eventBus = eventBus;
        this.eventBus.log(this.feed);
    }

    public final void unregister() {
        eventBus.logWarning(feed);
        feed = null;
    }
}
