/*
 * Forwards player events to the presenter. Playback start, content end and playback errors map to
 * presenter calls, and progress updates emit quartile tracking events.
 */
package com.welravel.uma.app.advert.inapp;

import com.welravel.everywhereadvert.advert.model.TrackingEvent;
import com.welravel.everywhereadvert.presenter.inapp.InAppPresenter;
import com.sky.playerframework.player.coreplayer.DefaultPlayerListener;
import com.sky.playerframework.player.coreplayer.api.player.PlaybackError;

import java.util.concurrent.TimeUnit;

/**
 * A {@link DefaultPlayerListener} implementation that passes events to
 * a {@link InAppPresenter}.
 */
public final class VideoProgressListener extends DefaultPlayerListener {
    private final InAppPresenter presenter;

    VideoProgressListener(final InAppPresenter thePresenter) {
        presenter = thePresenter;
    }

    @Override
    public final void onPlaybackStarted() {
        presenter.onStart();
    }

    @Override
    public final void onProgress(final int theSecond) {
        // durationInSeconds is converted to milliseconds and each threshold is compared with
        // theSecond: for 20 s the marks are 5000, 10000 and 15000.
        final int duration = (int) TimeUnit.SECONDS.toMillis(presenter.advert.durationInSeconds);
        // Each check sets its presenter flag before tracking, so each event fires once per flag
        // state. One update past several marks sends all of them, in order.
        if (!presenter.impressionSent && theSecond >= duration * 0.25) {
            presenter.impressionSent = true;
            presenter.trackEvent(TrackingEvent.VIDEO_FIRST_QUARTILE);
        }

        if (!presenter.completed && theSecond >= duration * 0.5) {
            presenter.completed = true;
            presenter.trackEvent(TrackingEvent.VIDEO_MIDPOINT);
        }

        if (!presenter.started && theSecond >= duration * 0.75) {
            presenter.started = true;
            presenter.trackEvent(TrackingEvent.VIDEO_THIRD_QUARTILE);
        }
    }

    @Override
    public final void onContentEnded(final int theDuration) {
        presenter.onComplete();
    }

    @Override
    public final void onPlaybackError(final PlaybackError theError, final int theCode) {
        // The default handling runs first, then the presenter is told to dismiss.
        super.onPlaybackError(theError, theCode);
        presenter.onDismiss();
    }


}
