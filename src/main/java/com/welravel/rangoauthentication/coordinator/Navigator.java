package com.welravel.rangoauthentication.coordinator;

import com.welravel.rangoauthentication.network.RangoRequestClient;

/**
 * Holds what is needed to follow the redirect that happens upon successful authentication.
 */

public final class Navigator
{
    /**
     * The redirect fetch reads token, schedulers and client from here, not from the presenter's
     * own fields.
     */
    final String token;
    final SchedulerProvider schedulers;
    final RangoRequestClient authService;

    public Navigator(String token,
                     SchedulerProvider schedulers,
                     RangoRequestClient authService)
    {
        this.token = token;
        this.schedulers = schedulers;
        this.authService = authService;
    }
}
