/*
 * Placeholder progress listener: the single shared NO_OP instance ignores every saveProgress
 * argument and only calls PlayerModule's empty noOp method, so nothing is recorded.
 */
package com.welravel.uma.app.di2;

import com.welravel.uma.app.video.PlaybackProgressListener;

final class NoOpPlaybackListener implements PlaybackProgressListener {

    static final PlaybackProgressListener NO_OP = new NoOpPlaybackListener();

    private NoOpPlaybackListener() {
    }

    @Override
    public final void saveProgress(
            final String scRef,
            final Long profileId,
            final long resumePoint,
            final boolean vodEnd,
            final long duration
    ) {
        PlayerModule.noOp();
    }
}
