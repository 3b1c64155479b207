/*
 * Holds SecureSession values: getSessionId returns the string given to setDomain, and getStatus
 * returns the number given to setMaxRetries, starting as null and zero.
 */
package com.sky.playerframework.player.coreplayer.drm;

import com.sky.playerframework.player.coreplayer.api.drm.SecureSession;

final class DrmSecureSessionDetails implements SecureSession {

    private String token;
    private int statusCode;

    @Override
    public void setDomain(String domain) {
        token = domain;
    }

    @Override
    public void setMaxRetries(int maxRetries) {
        statusCode = maxRetries;
    }

    @Override
    public String getSessionId() {
        return token;
    }

    @Override
    public int getStatus() {
        return statusCode;
    }
}
