/*
 * NetworkStateMonitor picks among these values; its updateState never yields UNKNOWN, so UNKNOWN
 * is only the starting value.
 */
package com.welravel.uma.services;

/**
 * Where the app can reach content: the set-top box (and the internet), the internet only, or
 * nothing. UNKNOWN until the state is first worked out.
 */
public enum NetworkState {
    STB_AVAILABLE,
    INTERNET_ONLY,
    OFFLINE,
    UNKNOWN
}
