/*
 * Finds, for each series the user has partly worked through, the episode that directly follows the
 * last fully watched one. getRecommendations filters all cached PVR items through the playable,
 * unwanted-source, watched-and-purchased, series-membership and non-UHD predicates, then groups
 * the survivors by series UUID. It keeps series with some but not all episodes fully watched,
 * orders them by their most recently watched episode and picks at most 12 next episodes. Each
 * result is built from the candidate episode and the last fully watched one, and the helpers sort
 * the grouped lists in place.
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
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public final class NextEpisodeRecommendations implements RecommendationsSource {

    private PvrItemSource pvrMemoryCache;

    public NextEpisodeRecommendations(PvrItemSource pvrMemoryCache) {
        this.pvrMemoryCache = pvrMemoryCache;
    }

    @Override
    public final List<PvrSelection> getRecommendations() {

        List<PvrItem> resultItems = pvrMemoryCache.getAllItems();
        List<PvrSelection> entries = new ArrayList<>();
        int count = resultItems.size();
        // An empty cache returns the empty list without building any predicates.
        if (count > 0) {
            String.format(Locale.US, "Processing %d PvrItems", count);
            List predicates = new ArrayList<>();
            predicates.add(new PvrItemPredicates.PlayablePredicate());
            PvrItemPredicates.UnwantedSourcesPredicate sourcesPredicate = new PvrItemPredicates.UnwantedSourcesPredicate();
            sourcesPredicate.addUnwantedSource("LPPV");
            sourcesPredicate.addUnwantedSource("PVOD");
            predicates.add(sourcesPredicate);
            predicates.add(new PvrItemPredicates.WatchedAndPurchasedPredciate());
            predicates.add(new PvrItemPredicates.IsPartOfSeriesPredicate());
            predicates.add(new PvrItemPredicates.NotUHDPredicate());
            List<PvrItem> filteredCollection = CollectionFilters.filterByAll(resultItems, predicates);
            Map<String, List<PvrItem>> seriesItems = groupBySeries(filteredCollection);
            entries = new ArrayList<>();
            Map<String, List<PvrItem>> partiallyWatchedSeries = filterPartiallyWatchedSeries(seriesItems);
            if (!partiallyWatchedSeries.isEmpty()) {
                // The ordered map is a LinkedHashMap, so pickNextEpisodes walks the series in
                // SeriesOrderComparator order, and the 12-entry cap keeps the earliest series in
                // that order.
                entries = pickNextEpisodes(orderSeriesByLastWatched(partiallyWatchedSeries));
            }
        }
        entries.size();
        return entries;
    }

    /**
     * A series with 5 episodes and 2 fully watched is kept; with 0 or 5 fully watched it is
     * dropped, since either nothing is finished or nothing is left.
     */
    private static Map<String, List<PvrItem>> filterPartiallyWatchedSeries(Map<String, List<PvrItem>> seriesItems) {

        Map<String, List<PvrItem>> filtered = new HashMap<>();
        for (Map.Entry<String, List<PvrItem>> series : seriesItems.entrySet()) {
            List<PvrItem> items = series.getValue();
            List<PvrItem> fullyWatched = CollectionFilters.filter(items, new PvrItemPredicates.FullyWatchedPredicate());
            int seriesCount = items.size();
            int fullyWatchedCount = fullyWatched.size();
            if (fullyWatchedCount > 0 && fullyWatchedCount < seriesCount) {
                filtered.put(series.getKey(), items);
            }
        }
        return filtered;
    }

    /**
     * Each series list is sorted in place by descending last-watched time, and its first element
     * represents the series; get(0) is safe because groupBySeries creates a list only when adding
     * an item. The representatives are then sorted, and the map is rebuilt in their order, keyed
     * by their series UUID, which matches the grouping key.
     */
    private static Map<String, List<PvrItem>> orderSeriesByLastWatched(
            Map<String, List<PvrItem>> seriesItems) {

        List<PvrItem> lastWatchedEpisodes = new ArrayList<>();
        Map<String, List<PvrItem>> sortedSeries = new LinkedHashMap<>();
        for (Map.Entry<String, List<PvrItem>> series : seriesItems.entrySet()) {
            List<PvrItem> values = series.getValue();
            Collections.sort(values, new PvrItemComparators.DescendingLastWatchedTimeComparator());
            PvrItem first = values.get(0);
            lastWatchedEpisodes.add(first);
        }

        Collections.sort(lastWatchedEpisodes, new PvrItemComparators.SeriesOrderComparator());
        for (PvrItem item : lastWatchedEpisodes) {
            String seriesId = item.getSeriesUuid();
            sortedSeries.put(seriesId, seriesItems.get(seriesId));
        }

        return sortedSeries;
    }

    private static List<PvrSelection> pickNextEpisodes(
            Map<String, List<PvrItem>> seriesItems) {

        List<PvrSelection> nextEpisodes = new ArrayList<>();
        if (seriesItems == null) {
            return nextEpisodes;
        }

        // Series without a next episode are collected and removed after the loop, because removing
        // from the map during entrySet iteration would throw ConcurrentModificationException.
        List<String> garbageCollection = new ArrayList<>();

        for (Map.Entry<String, List<PvrItem>> series : seriesItems.entrySet()) {
            List<PvrItem> items = series.getValue();
            // Season and episode order is required by findNextEpisode, which scans the list by
            // index.
            Collections.sort(items, new PvrItemComparators.SeasonEpisodeNumberComparator());
            PvrSelection toPlay = findNextEpisode(items);
            if (null == toPlay) {
                // remove the current series from list and continue onto the next one
                garbageCollection.add(series.getKey());
            } else {
                nextEpisodes.add(toPlay);
                // at most 12 entries in the strip
                if (nextEpisodes.size() == 12) {
                    break;
                }
            }
        }

        for (String seriesToRemove : garbageCollection) {
            seriesItems.remove(seriesToRemove);
        }

        return nextEpisodes;
    }

    /**
     * Walks back from the end to the last fully watched episode, then forward for the first later
     * item that meets all of these: not a duplicate of it, passes isUnwatched(1) or
     * isPartWatched(1), not deleted, same series and season, and an episode number exactly one
     * higher. Example: episodes 1 to 4, with 1 and 2 fully watched and 3 unwatched, give the pair
     * (3, 2). If 4 is the last fully watched episode, or none is, the result is null.
     */
    private static PvrSelection findNextEpisode(List<PvrItem> sortedSeriesItems) {

        PvrItem next = null;
        int nextIndex = -1;
        int count = sortedSeriesItems.size();

        PvrItem item;
        for (int i = count - 1; i >= 0; --i) {
            item = sortedSeriesItems.get(i);
            if (item.isFullyWatched()) {
                nextIndex = i;
                next = sortedSeriesItems.get(nextIndex);
                break;
            }
        }

        if (nextIndex >= 0 && nextIndex < count - 1) {
            for (int i = nextIndex + 1; i <= count - 1; ++i) {
                item = sortedSeriesItems.get(i);
                if (item.isDuplicateEpisodeInSeries(next)) {
                    continue;
                }

                if (item.isUnwatched(1) || item.isPartWatched(1)) {
                    if (!item.isDeleted()) {
                        // the candidate must be the episode right after the last fully watched one
                        boolean isNextEpisode = false;
                        if (next != null && item != null && next.getSeriesUuid().equals(item.getSeriesUuid())) {
                            boolean sameSeason;
                            String seasonUuid = next.getSeasonUuid();
                            // Season numbers are compared when both items have one; otherwise both
                            // must share a non-empty season UUID.
                            if (next.hasSeasonNumber() && item.hasSeasonNumber()) {
                                sameSeason = next.getSeasonNumber() == item.getSeasonNumber();
                            } else {
                                sameSeason = !Strings.isNullOrEmpty(seasonUuid) && seasonUuid.equals(item.getSeasonUuid());
                            }
                            // With episode 3 missing, episode 4 does not match after episode 2.
                            isNextEpisode = sameSeason && next.hasEpisodeNumber()
                                    && item.getEpisodeNumber() == next.getEpisodeNumber() + 1;
                        }
                        if (isNextEpisode) {
                            return new PvrSelection(item, next);
                        }
                    }
                }
            }
        }

        return null;
    }

    /**
     * Items with an empty series UUID are skipped; the HashMap gives no order, which
     * orderSeriesByLastWatched supplies later.
     */
    private static Map<String, List<PvrItem>> groupBySeries(List<PvrItem> items) {

        Map<String, List<PvrItem>> seriesItems = new HashMap<>();

        for (PvrItem item : items) {
            String seriesUuid = item.getSeriesUuid();
            if (seriesUuid.isEmpty()) {
                continue;
            }

            List<PvrItem> list = seriesItems.get(seriesUuid);
            if (list == null) {
                list = new ArrayList<>();
                seriesItems.put(seriesUuid, list);
            }
            list.add(item);
        }
        return seriesItems;
    }
}
