/*
 * Accepts items of type movie that have no credits marker, once the position is within seven
 * minutes of the way-to-watch duration. There is no length threshold.
 */
package com.welravel.uma.app.continuewatching.domain.fullywatched;

import com.welravel.uma.app.bookmark.entity.BookmarkEntity;
import com.welravel.uma.ethan.api.waystowatch.OttWayToWatch;

import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

public final class MovieNearEndCheck implements FullyWatchedCheck {

    /**
     * 420 s, wider than both episode windows.
     */
    private final static long movieEndWindowSeconds = TimeUnit.MINUTES.toSeconds(7L);

    @Inject
    public MovieNearEndCheck() {
    }

    // Movie without credits marker, within the last minutes.
    @Override
    public boolean isFullyWatched(BookmarkEntity bookmarkEntity) {
        boolean result = false;
        if (bookmarkEntity.programme != null) {
            final OttWayToWatch ottWayToWatch = bookmarkEntity.programme.getOttWayToWatch();
            if (ottWayToWatch != null) {
                final boolean startOfCreditsPresent = ottWayToWatch.getStartOfCreditsMillis() != null;
                // A duration of 6000 gives 5580, so positions from 5580 s on pass.
                long startOfEndWindowSeconds = ottWayToWatch.duration - movieEndWindowSeconds;
                final String type = bookmarkEntity.programme.getType();
                // Matches the exact, case-sensitive string movie; a null type fails.
                result = !startOfCreditsPresent && bookmarkEntity.streamPositionSeconds >= startOfEndWindowSeconds && "movie".equals(type);
            }
        }
        return result;
    }
}
