package com.welravel.uma.analytics;

/**
 * Interface for classes that can provide a session id.
 */
public interface SessionIdSource {
    /**
     * @return The session id.
     */
    String getSessionId();
}
