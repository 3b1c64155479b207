/*
 * RxJava map step that marks, for each way to watch in an item's programme, whether its service id
 * is in the allowed list. It changes those WayToWatch objects in place and passes the same item
 * on.
 */
package com.welravel.uma.app.livesport.repository;

import com.welravel.uma.app.playaction.WaysToWatchItem;
import com.welravel.uma.ethan.api.waystowatch.WayToWatch;

import io.reactivex.functions.Function;

import java.util.List;

/**
 * Map WaysToWatch's serviceId to individual Ott available
 */
final class ServiceAvailabilityMapper implements Function<WaysToWatchItem, WaysToWatchItem> {

    private final WaysToWatchRepositoryImpl repository;
    private final List allowedServiceIds;

    ServiceAvailabilityMapper(WaysToWatchRepositoryImpl repository, List allowedServiceIds) {
        this.repository = repository;
        this.allowedServiceIds = allowedServiceIds;
    }

    @SuppressWarnings("unchecked")
    @Override
    public WaysToWatchItem apply(WaysToWatchItem waysToWatchItem) {
        // A null or empty allowed list, a null item or a null programme leaves every flag as it
        // was. In particular, an empty list does not set any flag to false.
        if (allowedServiceIds != null && !allowedServiceIds.isEmpty() &&
                waysToWatchItem != null && waysToWatchItem.programme != null) {
            for (WayToWatch wayToWatch : waysToWatchItem.programme.waysToWatch) {
                if (wayToWatch != null && wayToWatch.serviceId != null) {
                    // contains matches ids with equals. With allowed ids "a" and "b", service id
                    // "b" gets true and "c" gets false.
                    wayToWatch.isChannelAvailableOverOtt = allowedServiceIds.contains(wayToWatch.serviceId);
                }
            }
        }
        return waysToWatchItem;
    }

}
