/*
 * Receives the flow's outcome: a string on success, or failure.
 */
package com.welravel.rangoauthentication.coordinator;

public interface AppSettings
{
    void onSuccess(String jwtToken);

    void onFailure();
}
