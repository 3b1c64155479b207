/*
 * Contract for an object that drives playback through its lifecycle and reports its session and
 * state. It also tracks DRM-status players as they come and go, and reacts to discovery events and
 * EthanBox readiness.
 */
package com.welravel.uma.services;

import com.welravel.uma.app.events.DiscoveryEvent;
import com.welravel.uma.ethanbox.EthanBox;
import com.sky.playerframework.player.coreplayer.api.drm.DrmStatusListener;

public interface PlaybackListener {

    public void startPlayback();

    public void stopPlayback();

    public void pausePlayback();

    public void resumePlayback();

    public String getSessionId();

    public void resetPlayback();

    public void releaseResources();

    boolean isStarted();

    boolean isActive();

    void onPlayerAdded(final DrmStatusListener player);

    void onPlayerRemoved(final DrmStatusListener player);

    @com.squareup.otto.Subscribe
    public void onDiscoveryEvent(final DiscoveryEvent discoveryEvent);

    void onEthanBoxReady(EthanBox ethanBox);
}
