/*
 * Declares a component contract with one inject overload per video screen or control class, plus
 * accessors for a RestartHandler and a ComScoreManager.
 */
package com.welravel.uma.app.di2;

import com.welravel.uma.app.video.VideoPlaybackActivity;
import com.welravel.uma.app.video.VideoPlaybackFragment;
import com.welravel.uma.app.video.playerui.VideoPlayerControl;
import com.welravel.uma.app.video.playerui.VideoPlayerFragment;
import com.welravel.uma.app.video.restart.RestartHandler;
import com.welravel.uma.comscore.ComScoreManager;

public interface VideoInjector {

    /**
     * The overload is picked from the argument's static type.
     */
    void inject(VideoPlaybackFragment target);

    void inject(VideoPlaybackActivity target);

    void inject(VideoPlayerControl target);

    RestartHandler getPlaybackAnalytics();

    ComScoreManager getComscoreReporter();

    void inject(VideoPlayerFragment target);

}
