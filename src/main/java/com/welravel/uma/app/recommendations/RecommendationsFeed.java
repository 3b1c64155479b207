/*
 * Contract for a recommendation feed: its current items, whether it has loaded, service-list
 * listener registration and a refresh trigger.
 */
package com.welravel.uma.app.recommendations;

import com.welravel.uma.app.playaction.PvrSelection;
import com.welravel.uma.ethan.api.services.ServiceListLoadListener;

import java.util.List;

public interface RecommendationsFeed {
    List<PvrSelection> getItems();

    boolean isLoaded();

    void addListener(ServiceListLoadListener listener);

    void removeListener(ServiceListLoadListener listener);

    void refresh();
}
