/*
 * Treats a bookmark as fully watched once its stream position reaches the credits start given by
 * the OTT way-to-watch. It returns false when the programme, the way-to-watch or the credits
 * marker is missing.
 */
package com.welravel.uma.app.continuewatching.domain.fullywatched;

import com.welravel.uma.app.bookmark.entity.BookmarkEntity;
import com.welravel.uma.ethan.api.waystowatch.OttWayToWatch;

import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

public final class CreditsStartedCheck implements FullyWatchedCheck {

    @Inject
    public CreditsStartedCheck() {
    }

    @Override
    public boolean isFullyWatched(BookmarkEntity bookmarkEntity) {
        boolean result = false;

        if (bookmarkEntity.programme != null) {
            final OttWayToWatch ottWayToWatch = bookmarkEntity.programme.getOttWayToWatch();
            if (ottWayToWatch != null && ottWayToWatch.getStartOfCreditsMillis() != null) {
                // The conversion truncates: a marker of 1,799,900 ms becomes 1799 s, so a position
                // of 1799 already counts.
                long startOfCreditsINSeconds = TimeUnit.MILLISECONDS.toSeconds(ottWayToWatch.getStartOfCreditsMillis());
                result = bookmarkEntity.streamPositionSeconds >= startOfCreditsINSeconds;
            }
        }
        return result;
    }
}
