/*
 * Contract for posting one analytics event to a given URL as a Completable.
 */
package com.welravel.everywhereadvert.data;

import io.reactivex.Completable;

public interface AnalyticsRepository {
    Completable sendAnalytic(String url);
}
