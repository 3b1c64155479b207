/*
 * Lists the origins that a region value can come from.
 */
package com.welravel.uma.app.region;

public enum RegionSource{

    STB, PROFILE, CONFIGURATION, DEFAULT, USER_SELECTION, UNKNOWN;
}
