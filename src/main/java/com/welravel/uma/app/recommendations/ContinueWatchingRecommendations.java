/*
 * Picks the continue-watching entries. It reads the available items from the PVR source and keeps
 * those that pass the allowed-service, continue-watching and non-UHD predicates. It then collapses
 * entries that share a programme, sorts by most recent watch and wraps at most 12 as PvrSelection
 * objects. The allowed service list is filled from outside, by MyQRecommendations just before it
 * calls getRecommendations, so the service filter reflects whatever was last written there.
 */
package com.welravel.uma.app.recommendations;

import com.welravel.uma.app.playaction.PvrSelection;
import com.welravel.uma.cache.PvrItemSource;
import com.welravel.uma.ethan.api.pvr.PvrItem;
import com.welravel.uma.ethan.api.pvr.PvrItemComparators;
import com.welravel.uma.ethan.api.pvr.PvrItemPredicates;
import com.welravel.uma.utils.CollectionFilters;
import com.welravel.uma.utils.Strings;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class ContinueWatchingRecommendations implements RecommendationsSource {

    private PvrItemSource pvrMemoryCache;

    /**
     * Package-visible so MyQRecommendations can clear and refill it on each services load; it is
     * read afresh on every getRecommendations call.
     */
    final List<String> allowedServiceIds;

    public ContinueWatchingRecommendations(PvrItemSource pvrMemoryCache) {
        this.pvrMemoryCache = pvrMemoryCache;
        allowedServiceIds = new ArrayList<>();
    }

    @Override
    public final List<PvrSelection> getRecommendations() {
        List<PvrItem> pvrItems = pvrMemoryCache.getAvailableItems();
        List<PvrItem> selectedItems = new ArrayList<>();
        List predicates = new ArrayList<>();
        predicates.add(new PvrItemPredicates.AllowedServicesPredicate(allowedServiceIds));
        predicates.add(new PvrItemPredicates.ContinueWatchingPredicate(1));
        predicates.add(new PvrItemPredicates.NotUHDPredicate());
        List<PvrItem> filteredCollection = dedupeByProgram(CollectionFilters.filterByAll(pvrItems, predicates));
        // Sorting after the dedupe means the cap below keeps the 12 most recently watched
        // programmes; with 20 survivors, indices 0 to 11 are kept.
        Collections.sort(filteredCollection, new PvrItemComparators.DescendingLastWatchedTimeComparator());
        if (!filteredCollection.isEmpty()) {
            int availableContinueWatchingCount = filteredCollection.size();
            // at most 12 entries in the strip
            selectedItems.addAll(filteredCollection.subList(0,
                    availableContinueWatchingCount <= 12 ? availableContinueWatchingCount : 12));
        }
        new StringBuilder("Continue watching recommendations count: ").append(selectedItems.size());
        List<PvrSelection> entries = new ArrayList<>();
        for (PvrItem selectedItem : selectedItems) {
            entries.add(new PvrSelection(selectedItem));

        }
        return entries;
    }

    /**
     * Items with a null or empty program UUID are kept as they are and come first. For a shared
     * UUID the item with the larger last-played time wins, and on a tie the earlier one stays; the
     * LinkedHashMap keeps first-seen order.
     */
    private static List<PvrItem> dedupeByProgram(List<PvrItem> original) {
        Map<String, PvrItem> dedupedItems = new LinkedHashMap<>();
        List<PvrItem> results = new ArrayList<>();
        for (PvrItem item : original) {
            String programUuid = item.getProgramUuid();
            if (!Strings.isNullOrEmpty(programUuid)) {
                if (dedupedItems.containsKey(programUuid)) {
                    PvrItem existingItem = dedupedItems.get(programUuid);
                    if (item.getLastPlayedTimeSeconds() > existingItem.getLastPlayedTimeSeconds()) {
                        dedupedItems.put(programUuid, item);
                    }
                } else {
                    dedupedItems.put(programUuid, item);
                }
            } else {
                results.add(item);
            }
        }
        results.addAll(dedupedItems.values());
        return results;
    }
}
