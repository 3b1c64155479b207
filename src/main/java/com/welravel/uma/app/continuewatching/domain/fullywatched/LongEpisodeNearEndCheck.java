/*
 * Accepts non-movie items that are longer than fifteen minutes and have no credits marker, once
 * the position is within five minutes of the end.
 */
package com.welravel.uma.app.continuewatching.domain.fullywatched;

import com.welravel.uma.app.bookmark.entity.BookmarkEntity;
import com.welravel.uma.ethan.api.waystowatch.OttWayToWatch;

import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

public final class LongEpisodeNearEndCheck implements FullyWatchedCheck {

    private final static long longEpisodeThresholdSeconds = TimeUnit.MINUTES.toSeconds(15L);
    /**
     * 300 s, five times the short-episode window.
     */
    private final static long endWindowSeconds = TimeUnit.MINUTES.toSeconds(5L);

    @Inject
    public LongEpisodeNearEndCheck() {
    }

    // Non-movie longer than the threshold, without credits marker, within the last minutes.
    @Override
    public boolean isFullyWatched(BookmarkEntity bookmarkEntity) {
        boolean result = false;
        if (bookmarkEntity.programme != null) {
            final OttWayToWatch ottWayToWatch = bookmarkEntity.programme.getOttWayToWatch();
            if (ottWayToWatch != null) {
                final boolean startOfCreditsPresent = ottWayToWatch.getStartOfCreditsMillis() != null;
                // Strict >: a 900 s item is not long here and is covered by EpisodeNearEndCheck
                // instead.
                final boolean isLongEpisode = ottWayToWatch.duration > longEpisodeThresholdSeconds;
                // A duration of 2700 gives 2400, so a bookmark at 2400 s or later passes when the
                // other conditions hold.
                long startOfEndWindowSeconds = ottWayToWatch.duration - endWindowSeconds;
                final String type = bookmarkEntity.programme.getType();
                // A null type passes the non-movie test because equals is called on the constant.
                result = !startOfCreditsPresent && isLongEpisode && bookmarkEntity.streamPositionSeconds >= startOfEndWindowSeconds && !"movie".equals(type);
            }
        }
        return result;
    }
}
