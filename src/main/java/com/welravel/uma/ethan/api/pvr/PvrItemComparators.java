/*
 * Groups comparators for ordering recordings by actual start time, last played time, season and
 * episode, or a series view order. Each reads values only from its two PvrItem arguments and keeps
 * no state, so a single instance can be reused for any number of sorts. Being Serializable lets a
 * serializable sorted collection that holds one be serialized with it.
 */
package com.welravel.uma.ethan.api.pvr;

import java.io.Serializable;
import java.util.Comparator;

public final class PvrItemComparators {

    /**
     * Newest actual start first. Ties fall back to ascending title, then ascending channel number.
     */
    public static class DescendingStartTimeTimeComparator implements Serializable, Comparator<PvrItem> {

        @Override
        public int compare(final PvrItem lhs, final PvrItem rhs) {
            Long lhsTime = lhs.getActualStartTimeSeconds();
            Long rhsTime = rhs.getActualStartTimeSeconds();

            // The arguments are swapped to get descending order. For example, lhs 200 and rhs 100
            // give 100.compareTo(200) < 0, so the later lhs sorts first.
            int value = rhsTime.compareTo(lhsTime);

            if (value == 0) {
                // When start times tie, both titles must be non-null, and so must both channel
                // numbers if the titles tie as well, since each is compared with compareTo.
                value = lhs.getTitle().compareTo(rhs.getTitle());

                if (value == 0) {
                    value = lhs.getChannelNumber().compareTo(rhs.getChannelNumber());
                }
            }

            return value;
        }
    }

    /**
     * Ascending actual start time with no tie-break. Equal times compare equal, so a stable sort
     * keeps their input order.
     */
    public static class ActualStartTimeComparator implements Serializable, Comparator<PvrItem> {

        protected static final int LESS_THAN = -1;
        protected static final int EQUAL = 0;
        protected static final int MORE_THAN = 1;

        @Override
        public int compare(final PvrItem lhs, final PvrItem rhs) {
            int value = EQUAL;

            long lhsTime = lhs.getActualStartTimeSeconds();
            long rhsTime = rhs.getActualStartTimeSeconds();

            if (lhsTime < rhsTime) {
                value = LESS_THAN;
            } else if (lhsTime > rhsTime) {
                value = MORE_THAN;
            }
            return value;
        }
    }

    /**
     * Most recently played first. For example, lhs 500 and rhs 300 give -1, placing lhs first;
     * equal times give 0.
     */
    public static class DescendingLastWatchedTimeComparator implements Serializable, Comparator<PvrItem> {

        @Override
        public int compare(PvrItem lhs, PvrItem rhs) {
            final long lhsLPP = lhs.getLastPlayedTimeSeconds();
            final long rhsLPP = rhs.getLastPlayedTimeSeconds();

            int value;
            if (rhsLPP < lhsLPP) {
                value = -1;
            } else if (rhsLPP == lhsLPP) {
                value = 0;
            } else {
                value = 1;
            }

            return value;
        }
    }

    /**
     * Ascending season, then ascending episode within the same season.
     */
    public static class SeasonEpisodeNumberComparator implements Serializable, Comparator<PvrItem> {
        protected static final int LESS_THAN = -1;
        protected static final int EQUAL = 0;
        protected static final int MORE_THAN = 1;

        private int compareBySeasonAndEpisodeNumber(PvrItem lhs, PvrItem rhs) {
            // This LESS_THAN start is always overwritten, because one of the three season branches
            // runs for any pair of ints.
            int value = LESS_THAN;

            int lhsSeason = lhs.getSeasonNumber();
            int lhsEpisode = lhs.getEpisodeNumber();
            int rhsSeason = rhs.getSeasonNumber();
            int rhsEpisode = rhs.getEpisodeNumber();

            if (lhsSeason < rhsSeason) {
                value = LESS_THAN;
            } else if (lhsSeason > rhsSeason) {
                value = MORE_THAN;
            } else if (lhsSeason == rhsSeason) {
                if (lhsEpisode < rhsEpisode) {
                    value = LESS_THAN;
                } else if (lhsEpisode > rhsEpisode) {
                    value = MORE_THAN;
                } else {
                    value = EQUAL;
                }
            }
            return value;
        }

        @Override
        public int compare(final PvrItem lhs, final PvrItem rhs) {
            return compareBySeasonAndEpisodeNumber(lhs, rhs);
        }
    }

    // Most recently played first, then by channel number, then by title sorting offset
    public static class SeriesOrderComparator implements Serializable, Comparator<PvrItem> {

        @Override
        public int compare(final PvrItem lhs, final PvrItem rhs) {

            // Starts at -1 for an lhs played later. A smaller lhs time turns it into 1, and only
            // equal times reach the tie-breaks.
            int value = -1;
            final long lhsLPP = lhs.getLastPlayedTimeSeconds();
            final long rhsLPP = rhs.getLastPlayedTimeSeconds();

            if (lhsLPP <= rhsLPP) {
                value = 1;
                if (lhsLPP == rhsLPP) {
                    value = lhs.getChannelNumber().compareTo(rhs.getChannelNumber());
                    if (value == 0) {
                        final String lhsTSO = lhs.getTSOTitle();
                        final String rhsTSO = rhs.getTSOTitle();
                        // A missing sorting title sorts after a present one. When both are
                        // missing, the channel comparison's 0 stands.
                        if (lhsTSO != null && rhsTSO != null) {
                            value = lhsTSO.compareTo(rhsTSO);
                        } else if (lhsTSO != null) {
                            value = -1;
                        } else if (rhsTSO != null) {
                            value = 1;
                        }
                    }
                }
            }
            return value;
        }
    }
}
