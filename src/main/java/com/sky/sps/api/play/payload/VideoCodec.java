/*
 * Video codecs carried by StreamProfile; the defaults use H264.
 */
package com.sky.sps.api.play.payload;

public enum VideoCodec {
    WMV,
    VC1,
    H264
}
