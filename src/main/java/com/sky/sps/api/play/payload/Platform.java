/*
 * Client platforms as plain constants with no fields or behaviour.
 */
package com.sky.sps.api.play.payload;

public enum Platform {
    PC,
    MAC,
    LG,
    YOUVIEW,
    ROKU,
    ANDROID,
    IOS
}
