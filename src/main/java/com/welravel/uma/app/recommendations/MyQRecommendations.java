/*
 * Merges next-episode and continue-watching recommendations into one list of at most 12
 * PvrSelection entries and publishes it on the event bus. A PVR cache change triggers refresh,
 * which asks the service list to load, and the load ends in onServicesLoaded through the listener
 * registered in the constructor. That callback rebuilds the allowed service IDs, pulls both lists,
 * removes duplicate programmes, sorts, caps and posts an EntryHolder only when the content
 * changed. The items list is the shared state, returned by getItems and wrapped by the producer.
 */
package com.welravel.uma.app.recommendations;

import com.welravel.uma.UmaApplicationBase;
import com.welravel.uma.app.events.CompleteEvent;
import com.welravel.uma.app.events.EntryHolder;
import com.welravel.uma.app.genre.GenreManager;
import com.welravel.uma.app.playaction.PvrSelection;
import com.welravel.uma.cache.PvrItemSource;
import com.welravel.uma.ethan.api.pvr.PvrItem;
import com.welravel.uma.ethan.api.services.ServiceItem;
import com.welravel.uma.ethan.api.services.ServiceListLoadListener;
import com.welravel.uma.ethan.api.services.ServiceListSource;
import com.welravel.uma.utils.Strings;
import com.squareup.otto.Produce;
import com.squareup.otto.Subscribe;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Named;

public final class MyQRecommendations implements RecommendationsFeed, ServiceListLoadListener {

    private final PvrItemSource pvrMemoryCache;
    private final RecommendationsSource continueWatchingSource;
    private final RecommendationsSource nextEpisodeSource;
    private final ServiceListSource serviceManager;
    /**
     * Mutated in place by updateItems and cleared on an empty cache, so a reference obtained from
     * getItems stays current.
     */
    private final List<PvrSelection> items;
    private final PartiallyWatchedComparator comparator;
    /**
     * Set to true on the first services load and not reset anywhere in this class.
     */
    private boolean loaded;

    public MyQRecommendations(PvrItemSource pvrMemoryCache,
                              ServiceListSource serviceManager, ContinueWatchingRecommendations continueWatchingRecommendations,
                              NextEpisodeRecommendations nextEpisodeRecommendations,
                              PartiallyWatchedComparator comparator) {
        this.items = new ArrayList<>();
        this.pvrMemoryCache = pvrMemoryCache;
        this.continueWatchingSource = continueWatchingRecommendations;
        this.nextEpisodeSource = nextEpisodeRecommendations;
        this.serviceManager = serviceManager;
        this.comparator = comparator;
        // Registers for the load callback that refresh relies on, since refresh itself only starts
        // a load.
        addListener(this);
        this.loaded = false;
    }

    @Override
    public final List<PvrSelection> getItems() {
        return this.items;
    }

    @Override
    public final boolean isLoaded() {
        return this.loaded;
    }

    @Override
    public final void addListener(ServiceListLoadListener serviceListListener) {
        this.serviceManager.addListener(serviceListListener);
    }

    @Override
    public final void removeListener(ServiceListLoadListener serviceListListener) {
        this.serviceManager.removeListener(serviceListListener);
    }

    @Override
    public final void refresh() {
        serviceManager.load();
    }

    @Subscribe
    public final void onPvrMemoryCacheChangedEvent(CompleteEvent event) {
        // Checks the full item list: any item at all leads to a reload through the service list.
        // An empty cache clears the strip and posts the empty holder at once, even if the strip
        // was already empty.
        if (pvrMemoryCache.getAllItems().size() > 0) {
            refresh();
        } else {
            items.clear();
            UmaApplicationBase.postEvent(produceMyQRecommendationsUpdateEvent());

        }
    }

    /**
     * Otto calls this producer to hand the current list to a subscriber when it registers; the
     * same method builds the holder for explicit posts.
     */
    @Produce
    public final EntryHolder produceMyQRecommendationsUpdateEvent() {
        return new EntryHolder(items);
    }

    @Override
    public final void onServicesLoaded(List<ServiceItem> serviceItems) {
        this.loaded = true;
        ((ContinueWatchingRecommendations) continueWatchingSource).allowedServiceIds.clear();
        GenreManager genreManager = UmaApplicationBase.getGenresManager();
        // Called before serviceGenreNames is read, because the loop below depends on that list.
        genreManager.checkInitialised();
        List<String> genreNames = genreManager.serviceGenreNames;
        if (null != serviceItems) {
            for (ServiceItem item : serviceItems) {
                // A service is allowed only when the string form of its genre appears in the genre
                // manager's names; a null service list leaves the allowed list empty.
                String genreName = String.valueOf(item.getGenre());
                if (genreNames.contains(genreName)) {
                    ((ContinueWatchingRecommendations) continueWatchingSource).allowedServiceIds.add(item.getServiceID());
                }
            }
        }
        List<PvrSelection> nextEpisode = nextEpisodeSource.getRecommendations();
        List<PvrSelection> continueWatching = continueWatchingSource.getRecommendations();
        List<PvrSelection> filteredItems = new ArrayList<>();
        // Next-episode entries are added first, so when both sources hold the same programme with
        // equal last-played times, the next-episode entry survives the dedupe.
        filteredItems.addAll(nextEpisode);
        filteredItems.addAll(continueWatching);
        filteredItems = removeDuplicatePrograms(filteredItems);
        Collections.sort(filteredItems, comparator);
        int availableRecsCount = filteredItems.size();
        // at most 12 entries in the strip
        if (availableRecsCount > 12) {
            // Copied because subList is only a view; with 15 entries this keeps indices 0 to 11.
            filteredItems = new ArrayList<>(filteredItems.subList(0, 12));
        }
        if (updateItems(filteredItems)) {
            UmaApplicationBase.postEvent(produceMyQRecommendationsUpdateEvent());
        }
    }

    @Override
    public final void onLoadFailed() {
    }

    /**
     * Reports a change when the sizes differ or, for equal non-zero sizes, when any position has a
     * different item string or last-played position. Two empty lists count as unchanged, so no
     * event is posted, and a null list changes nothing.
     */
    private boolean updateItems(List<PvrSelection> newItems) {
        boolean changed = false;
        if (null != newItems) {
            int oldListSize = items.size();
            int newListSize = newItems.size();
            if (newListSize != oldListSize) {
                changed = true;
            } else if ((oldListSize != 0)) {
                PvrItem oldItem;
                PvrItem newItem;
                for (int i = 0; i < newListSize; ++i) {
                    newItem = newItems.get(i).pvrItem;
                    oldItem = items.get(i).pvrItem;
                    if (!oldItem.toString().equals(newItem.toString())) {
                        changed = true;
                    } else if (oldItem.getLastPlayedPositionSeconds() != newItem.getLastPlayedPositionSeconds()) {
                        changed = true;
                    }
                    if (changed) {
                        break;
                    }
                }
            }
            if (changed) {
                items.clear();
                items.addAll(newItems);
            }
        }
        return changed;
    }

    /**
     * Same rule as the continue-watching dedupe, applied across both sources. Selections without a
     * PvrItem are dropped, those with no program UUID pass through first, and otherwise the later
     * last-played time wins, with ties keeping the first one seen.
     */
    private static List<PvrSelection> removeDuplicatePrograms(
            List<PvrSelection> original) {

        Map<String, PvrSelection> dedupedItems = new LinkedHashMap<>();
        List<PvrSelection> results = new ArrayList<>();
        String programUuid;

        for (PvrSelection item : original) {
            if (null == item.pvrItem) {
                continue;
            }

            programUuid = item.pvrItem.getProgramUuid();
            if (!Strings.isNullOrEmpty(programUuid)) {
                if (dedupedItems.containsKey(programUuid)) {
                    PvrItem existing = dedupedItems.get(programUuid).pvrItem;
                    if (item.pvrItem.getLastPlayedTimeSeconds() > existing.getLastPlayedTimeSeconds()) {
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

    public static final class PartiallyWatchedComparator implements Serializable, Comparator {

        private final int padSeconds;

        @Override
        public final int compare(Object first, Object second) {
            return this.compareByLastPlayed((PvrSelection) first, (PvrSelection) second);
        }

        @Inject
        public PartiallyWatchedComparator(@Named("recommendations_partially_watched_pad") int padSeconds) {
            this.padSeconds = padSeconds;
        }

        public final int compareByLastPlayed(PvrSelection firstSelection, PvrSelection secondSelection) {
            PvrItem firstItem = firstSelection.pvrItem;
            PvrItem firstToCompare = firstItem;
            // For a paired selection whose main item is not part-watched within padSeconds, the
            // paired item's last-played time is used instead.
            if (firstSelection.pair) {
                if (!firstItem.isPartWatched(this.padSeconds)) {
                    firstToCompare = firstSelection.pairedItem;
                }
            }

            PvrItem secondItem = secondSelection.pvrItem;
            PvrItem secondToCompare = secondItem;
            if (secondSelection.pair) {
                if (!secondItem.isPartWatched(this.padSeconds)) {
                    secondToCompare = secondSelection.pairedItem;
                }
            }

            long secondItemLastPlayed = secondToCompare.getLastPlayedTimeSeconds();
            long firstItemLastPlayed = firstToCompare.getLastPlayedTimeSeconds();
            // Descending order: first at 200 and second at 100 gives -1, so first sorts ahead;
            // equal times give 0.
            return secondItemLastPlayed < firstItemLastPlayed ? -1 : (secondItemLastPlayed == firstItemLastPlayed ? 0 : 1);
        }
    }
}
