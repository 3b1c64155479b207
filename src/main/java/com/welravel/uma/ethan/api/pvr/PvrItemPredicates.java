/*
 * Filter predicates that each test one recording on its own. They cover part-watched items for
 * continue watching, unwatched playable items, playable, fully watched, series membership, allowed
 * services, UHD exclusion, unwanted sources, and scheduled or downloading state. The part-watched
 * pad and boundary time come in through constructors. The allowed and unwanted sources are held in
 * each predicate's own list.
 */
package com.welravel.uma.ethan.api.pvr;

import com.welravel.uma.ethan.api.common.EventType;
import com.welravel.uma.utils.CollectionFilters;
import com.welravel.uma.utils.Strings;

import java.util.ArrayList;
import java.util.List;

public final class PvrItemPredicates {

    /**
     * The pad is passed unchanged to isPartWatched, so its unit is whatever that method expects.
     */
    public static class ContinueWatchingPredicate implements CollectionFilters.Predicate<PvrItem> {

        private final int mPartWatchedPad;

        public ContinueWatchingPredicate(int mPartWatchedPad) {
            this.mPartWatchedPad = mPartWatchedPad;
        }

        @Override
        public boolean apply(final PvrItem itemToTest) {
            // && short-circuits, so a deleted or unplayable item never reaches the part-watched or
            // UHD checks.
            return isPlayableAndUndeleted(itemToTest) &&
                    itemToTest.isPartWatched(mPartWatchedPad) &&
                    itemToTest.getEventType() != EventType.VIDEO_UHD;
        }

        private boolean isPlayableAndUndeleted(final PvrItem itemToTest) {
            return !itemToTest.isDeleted() && itemToTest.isPlayable();
        }
    }

    public static class UnwatchedPlayablePvrItemPredicate implements CollectionFilters.Predicate<PvrItem> {

        private final int mPartWatchedPad;

        public UnwatchedPlayablePvrItemPredicate(int mPartWatchedPad) {
            this.mPartWatchedPad = mPartWatchedPad;
        }

        @Override
        public boolean apply(final PvrItem itemToTest) {
            // Items flagged by isVodRental or isLppv are rejected before the unwatched test, even
            // if they have never been played.
            return isPlayableAndUndeleted(itemToTest) &&
                    hasValidSrc(itemToTest) &&
                    itemToTest.isUnwatched(mPartWatchedPad);
        }

        private boolean hasValidSrc(final PvrItem itemToTest) {
            return !itemToTest.isVodRental() && !itemToTest.isLppv();
        }

        private boolean isPlayableAndUndeleted(final PvrItem itemToTest) {
            return !itemToTest.isDeleted() && itemToTest.isPlayable();
        }
    }

    public static class PlayablePredicate implements CollectionFilters.Predicate<PvrItem> {

        @Override
        public boolean apply(final PvrItem itemToTest) {
            return itemToTest.isPlayable();
        }
    }

    public static class FullyWatchedPredicate implements CollectionFilters.Predicate<PvrItem> {
        @Override
        public boolean apply(final PvrItem itemToTest) {
            return itemToTest.isFullyWatched();
        }
    }

    public static class WatchedAndPurchasedPredciate implements CollectionFilters.Predicate<PvrItem> {
        @Override
        public boolean apply(final PvrItem itemToTest) {
            // Starts true, so items that are neither rentals nor purchases always pass. Rentals
            // and purchases pass only when their last played position is above 0; for example, a
            // purchase at 0 seconds is filtered out.
            boolean isWatchedAndPurchased = true;
            if (itemToTest.isVodRental() || itemToTest.isPurchased()) {
                isWatchedAndPurchased = itemToTest.getLastPlayedPositionSeconds() > 0;
            }
            return isWatchedAndPurchased;
        }
    }

    public static class IsPartOfSeriesPredicate implements CollectionFilters.Predicate<PvrItem> {
        @Override
        public boolean apply(final PvrItem itemToTest) {
            // Requires a non-empty series id plus both season and episode numbers, whereas
            // ForYouIsPartOfSeriesPredicate needs only the series id.
            return !Strings.isNullOrEmpty(itemToTest.getSeriesUuid()) &&
                    itemToTest.hasSeasonNumber() &&
                    itemToTest.hasEpisodeNumber();
        }
    }

    public static class ForYouIsPartOfSeriesPredicate implements CollectionFilters.Predicate<PvrItem> {
        @Override
        public boolean apply(final PvrItem itemToTest) {
            return !Strings.isNullOrEmpty(itemToTest.getSeriesUuid());
        }
    }

    public static class AllowedServicesPredicate implements CollectionFilters.Predicate<PvrItem> {

        /**
         * Copied at construction, so later changes to the caller's list do not affect the filter.
         * The list passed in must be non-null.
         */
        private final List<String> mServicesToAllow = new ArrayList<>();

        public AllowedServicesPredicate(final List<String> servicesToAllow) {
            mServicesToAllow.addAll(servicesToAllow);
        }

        @Override
        public boolean apply(final PvrItem itemToTest) {
            // Items with no service id pass. Only items that have one must match an allowed entry,
            // so an empty allowed list still passes items without a service id and rejects all
            // others.
            boolean isValid = true;
            if (!Strings.isNullOrEmpty(itemToTest.getServiceID())) {
                isValid = mServicesToAllow.contains(itemToTest.getServiceID());
            }

            return isValid;
        }
    }

    public static class NotUHDPredicate implements CollectionFilters.Predicate<PvrItem> {

        @Override
        public boolean apply(final PvrItem itemToTest) {
            return (itemToTest.getEventType() != EventType.VIDEO_UHD);
        }
    }

    /**
     * Adds a time cut to the continue-watching test: only items starting after the boundary pass.
     */
    public static class ForYouContinueWatchingPredicate extends ContinueWatchingPredicate {

        private final long mBoundaryTime;

        public ForYouContinueWatchingPredicate(int presentation_resume_point_pad_wholeseconds, long boundaryTime) {
            super(presentation_resume_point_pad_wholeseconds);
            mBoundaryTime = boundaryTime;
        }

        @Override
        public boolean apply(final PvrItem itemToTest) {
            return super.apply(itemToTest) && isRecommendationEngineAvailable(itemToTest);
        }

        private boolean isRecommendationEngineAvailable(PvrItem itemToTest) {
            // Uses the actual start time when it is above 0, otherwise the scheduled start. The
            // comparison is strict, so with a boundary of 1000, actual 0 and scheduled 1500
            // passes, while actual 1000 fails.
            final long itemSchedTime = itemToTest.getActualStartTimeSeconds() > 0 ? itemToTest.getActualStartTimeSeconds() : itemToTest.getScheduledStartTimeSeconds();
            return mBoundaryTime < itemSchedTime;
        }
    }

    public static class UnwantedSourcesPredicate implements CollectionFilters.Predicate<PvrItem> {

        /**
         * Null sources are never added, so an item whose source is null always passes.
         */
        private final List<String> mUnwantedSources = new ArrayList<>();

        public void addUnwantedSource(final String source) {
            if (source != null) {
                mUnwantedSources.add(source);
            }
        }

        @Override
        public boolean apply(final PvrItem itemToTest) {
            final String src = itemToTest.getSrc();
            return !mUnwantedSources.contains(src);
        }
    }

    public static class NotScheduledAndNotDownloadingPredicate implements CollectionFilters.Predicate<PvrItem> {

        @Override
        public boolean apply(final PvrItem itemToTest) {
            return !itemToTest.isScheduled() && !itemToTest.isDownloading();
        }
    }
}
