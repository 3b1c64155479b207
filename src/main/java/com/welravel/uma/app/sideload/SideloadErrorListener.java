package com.welravel.uma.app.sideload;

import com.welravel.uma.app.events.LoginRequest;

/**
 * Interface for handling errors during sideload.
 */
public interface SideloadErrorListener {

    /**
     * Handle an error during sideload.
     *
     * @param message      The error message returned.
     * @param loginRequest The login request, if any.
     */
    void onError(String message, LoginRequest loginRequest);
}
