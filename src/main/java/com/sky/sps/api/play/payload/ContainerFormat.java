/*
 * Container formats carried by StreamProfile and StreamCapability, serialised by constant name.
 */
package com.sky.sps.api.play.payload;

public enum ContainerFormat {
    TS,
    ASF,
    PIFF,
    MPEGTS
}
