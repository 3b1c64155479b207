/*
 * Audio codecs that StreamProfile and StreamCapability carry; Gson writes each as its constant
 * name.
 */
package com.sky.sps.api.play.payload;

public enum AudioCodec {
    WMA,
    AAC
}
