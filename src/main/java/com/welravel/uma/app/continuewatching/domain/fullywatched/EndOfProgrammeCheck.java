/*
 * Marks a bookmark fully watched only when its stream position exactly equals the OTT way-to-watch
 * duration. A missing programme or way-to-watch gives false.
 */
package com.welravel.uma.app.continuewatching.domain.fullywatched;

import com.welravel.uma.app.bookmark.entity.BookmarkEntity;
import com.welravel.uma.ethan.api.waystowatch.OttWayToWatch;

import javax.inject.Inject;

public final class EndOfProgrammeCheck implements FullyWatchedCheck {

    @Inject
    public EndOfProgrammeCheck() {
    }

    @Override
    public boolean isFullyWatched(BookmarkEntity bookmarkEntity) {
        boolean result = false;
        if (bookmarkEntity.programme != null) {
            final OttWayToWatch ottWayToWatch = bookmarkEntity.programme.getOttWayToWatch();
            if (ottWayToWatch != null) {
                // Exact equality: with a duration of 1800, position 1799 fails here and is left to
                // the near-end checks.
                result = bookmarkEntity.streamPositionSeconds == ottWayToWatch.duration;
            }
        }
        return result;
    }
}
