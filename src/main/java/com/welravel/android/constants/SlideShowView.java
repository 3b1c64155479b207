package com.welravel.android.constants;

/**
 * Represents the view for a slide show which shows and hides the playback button and the
 * play progress
 */
public interface SlideShowView
{
    void showPlayButton();
    void showPauseButton();
    void stopProgress();
    void startProgress();
}
