/*
 * Combines the five fully-watched rules into one check. An item counts as fully watched when any
 * rule accepts it, and checking stops at the first rule that does.
 */
package com.welravel.uma.app.continuewatching.domain.fullywatched;

import com.welravel.uma.app.bookmark.entity.BookmarkEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

public class CompositeFullyWatchedCheck implements FullyWatchedCheck {

    private final static String logTag = CompositeFullyWatchedCheck.class.getSimpleName();

    /**
     * Filled once by the constructor and not changed afterwards; iteration order is the order
     * given to addAll.
     */
    private final List<FullyWatchedCheck> checks = new ArrayList<>();

    @Inject
    CompositeFullyWatchedCheck(EndOfProgrammeCheck endOfProgrammeCheck,
                               CreditsStartedCheck creditsStartedCheck,
                               MovieNearEndCheck movieNearEndCheck,
                               EpisodeNearEndCheck episodeNearEndCheck,
                               LongEpisodeNearEndCheck longEpisodeNearEndCheck) {
        // Because the result is an OR, this order changes only which check is tried first and
        // reported, not the outcome.
        Collections.addAll(checks, endOfProgrammeCheck, creditsStartedCheck, movieNearEndCheck, episodeNearEndCheck, longEpisodeNearEndCheck);
    }

    // An item counts as fully watched as soon as any one check is satisfied.
    @Override
    public final boolean isFullyWatched(BookmarkEntity bookmarkEntity) {
        // Stays false when no check matches; the list always holds five checks here, so false
        // means all five rejected the item.
        boolean result = false;
        for (FullyWatchedCheck check : checks) {
            if (check.isFullyWatched(bookmarkEntity)) {
                new StringBuilder().append(logTag).append(" Found fully watched item with uuid=").append(bookmarkEntity.uuid).append(" that satisfied check ").append(check.getClass());
                result = true;
                break;
            }
        }
        return result;
    }
}
