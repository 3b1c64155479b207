/*
 * Session handle exposing id and status, with configurable retries and domain.
 */
package com.sky.playerframework.player.coreplayer.api.drm;

public interface SecureSession {

    void setMaxRetries(int maxRetries);

    String getSessionId();

    int getStatus();

    void setDomain(String domainName);
}
