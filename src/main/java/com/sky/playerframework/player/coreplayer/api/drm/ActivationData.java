/*
 * Mutable activation settings whose fields start unset: null token and URL, retry count -1.
 */
package com.sky.playerframework.player.coreplayer.api.drm;

public final class ActivationData {

    /**
     * Token for granting access.
     */
    public String token = null;

    public String url = null;

    public int retryCount = -1;
}
