package com.sky.playerframework.player.coreplayer.api.drm;

/**
 * This is the callback associated to a secure session
 * to notify important milestones during its lifetime.
 */
public interface SecureSessionListener {

    /**
     * Reports failures during the session lifetime; opening and closing have their own callbacks.
     */
    void onError(SecureSessionError error);

    void onOpened();

    void onClosed();
}
