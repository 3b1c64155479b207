/*
 * Covers items with no credits marker, whose type is not movie and whose duration is at most
 * fifteen minutes. Such an item is accepted once the position reaches the final minute.
 */
package com.welravel.uma.app.continuewatching.domain.fullywatched;

import com.welravel.uma.app.bookmark.entity.BookmarkEntity;
import com.welravel.uma.ethan.api.waystowatch.OttWayToWatch;

import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

public final class EpisodeNearEndCheck implements FullyWatchedCheck {

    /**
     * 900 s. The same value splits short episodes here from long ones in LongEpisodeNearEndCheck.
     */
    private final static long episodeThresholdSeconds = TimeUnit.MINUTES.toSeconds(15L);
    private final static long episodeEndWindowSeconds = TimeUnit.MINUTES.toSeconds(1L);

    @Inject
    public EpisodeNearEndCheck() {
    }

    // Short non-movie without credits marker, within the last minute.
    @Override
    public boolean isFullyWatched(BookmarkEntity bookmarkEntity) {
        boolean result = false;
        if (bookmarkEntity.programme != null) {
            final OttWayToWatch ottWayToWatch = bookmarkEntity.programme.getOttWayToWatch();
            if (ottWayToWatch != null) {
                final boolean startOfCreditsPresent = ottWayToWatch.getStartOfCreditsMillis() != null;
                // A duration of 900 gives a window start of 840, so positions of 840 and above
                // pass.
                long startOfEndWindowSeconds = ottWayToWatch.duration - episodeEndWindowSeconds;
                // Inclusive bound: exactly 900 s counts as short here, and the strict > in
                // LongEpisodeNearEndCheck leaves it out there, so no item meets both checks.
                final boolean isShortEpisode = ottWayToWatch.duration <= episodeThresholdSeconds;
                final String type = bookmarkEntity.programme.getType();
                final boolean inEndWindow = bookmarkEntity.streamPositionSeconds >= startOfEndWindowSeconds;

                // Calling equals on the constant makes a null type count as not a movie.
                result = !startOfCreditsPresent && isShortEpisode && inEndWindow && !"movie".equals(type);
            }
        }
        return result;
    }
}
