/*
 * Stream transport types carried by StreamProfile; the defaults use HLS.
 */
package com.sky.sps.api.play.payload;

public enum TransportType {
    PDL,
    HSS,
    HLS
}
