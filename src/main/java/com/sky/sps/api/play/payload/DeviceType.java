/*
 * Device kinds as plain constants with no fields or behaviour.
 */
package com.sky.sps.api.play.payload;

public enum DeviceType {
    COMPUTER,
    MOBILE,
    CONSOLE,
    TV,
    TABLET,
    SETTOPBOX,
    IPSETTOPBOX
}
