/*
 * Progress of a content item: the bookmark's last played position is measured against the item's
 * length in minutes converted to seconds. No bookmark gives position 0 and no program gives
 * duration 0; either way the percent is 0.
 */
package com.welravel.uma.app.common.progress;

import com.welravel.uma.app.vod.OttItem;
import com.welravel.uma.ethan.api.metadata.ContentItem;

import java.util.concurrent.TimeUnit;

public final class ProgramProgress extends ProgressState {
    private final ContentItem program;
    private final OttItem bookmark;

    public ProgramProgress(ContentItem program, OttItem bookmark) {
        this.program = program;
        this.bookmark = bookmark;
    }

    @Override
    public final boolean isRecording() {
        return false;
    }

    @Override
    protected final long getPosition() {
        return bookmark != null ? bookmark.lastPlayedPosition : 0;
    }

    @Override
    protected final long getDuration() {
        // intValue() unboxes durationMinutes, so a null duration there throws
        // NullPointerException.
        return program != null ? TimeUnit.MINUTES.toSeconds(program.durationMinutes.intValue()) : 0;
    }
}
