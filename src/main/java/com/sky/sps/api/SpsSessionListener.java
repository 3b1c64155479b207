package com.sky.sps.api;

import com.sky.sps.result.ErrorResult;

/** Functions that will be called when the SPS session tokens are updated. */
public interface SpsSessionListener {

    /**
     * Reset the session.
     */
    void resetSession();

    /**
     * Called when the token fails and the session should be cleared.
     *
     * @param result The error result
     */
    void failSession(ErrorResult result);

    /**
     * Called when the session token has changed.
     *
     * @param ottToken the new OTT token
     */
    void setToken(String ottToken);

    /**
     * Called when the token fails and all the tokens should be cleared.
     *
     * @param result The error result
     */
    void failSessionRefresh(ErrorResult result);
}
