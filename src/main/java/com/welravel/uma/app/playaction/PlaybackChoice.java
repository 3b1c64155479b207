/*
 * Holds at most one of a PVR selection or a bookmark; each constructor nulls the other, and
 * hasPvrSelection tells which form was built.
 */
package com.welravel.uma.app.playaction;

import com.welravel.uma.app.bookmark.entity.BookmarkEntity;

public final class PlaybackChoice {
    public final PvrSelection pvrSelection;
    public final BookmarkEntity bookmark;

    public PlaybackChoice(PvrSelection pvrSelection) {
        this.pvrSelection = pvrSelection;
        this.bookmark = null;
    }

    public PlaybackChoice(BookmarkEntity bookmark) {
        this.bookmark = bookmark;
        this.pvrSelection = null;
    }

    public final boolean hasPvrSelection() {
        return pvrSelection != null;
    }
}
