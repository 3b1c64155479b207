/*
 * Tracks whether the slide show is playing or paused and mirrors that on the SlideShowView. Pause
 * shows the play button and stops progress; play shows the pause button and starts progress. A
 * StopSlideShowEvent from the bus forces the paused state.
 */
package com.welravel.android.constants;

import com.welravel.android.app.BaseEventBusUser;
import com.welravel.android.events.StopSlideShowEvent;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

public final class PlaybackPresenter extends BaseEventBusUser
{
    /** The current state of the playback */
    public PlaybackState state = PlaybackState.PAUSE;

    public final Bus bus;
    private final SlideShowView view;

    public PlaybackPresenter(Bus bus, SlideShowView view)
    {
        super(bus);
        this.bus = bus;
        this.view = view;
    }

    @Subscribe
    public void stopSlideShowEvent(StopSlideShowEvent e) {
        setPlaybackState(PlaybackState.PAUSE);
    }

    public void setPlaybackState(PlaybackState state)
    {
        // The field is updated before the view calls, so anything reading state during those calls
        // already sees the new value.
        this.state = state;

        switch (state)
        {
            case PAUSE:
                view.showPlayButton();
                view.stopProgress();
                break;
            case PLAY:
                view.showPauseButton();
                view.startProgress();
                break;
        }

    }

    public enum PlaybackState
    {
        PLAY, PAUSE
    }
}
