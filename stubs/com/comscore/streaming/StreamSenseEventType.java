// Stand-in for the comScore 3.x Android library (the registry serves only 6.x, which lacks this API):
// the playback events of a stream.
package com.comscore.streaming;

/**
 * Only four of the library's event types are here; there is no KEEP_ALIVE, HEART_BEAT or CUSTOM.
 */
public enum StreamSenseEventType {
    PLAY,
    PAUSE,
    END,
    BUFFER
}
