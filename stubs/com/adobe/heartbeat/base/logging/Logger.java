// Stand-in for Adobe's media heartbeat library (not served by any registry): its logger type.
// A plain implementation logs nothing.
package com.adobe.heartbeat.base.logging;

public interface Logger {
    default void debug(String tag) {
    }

    default void trace(String tag) {
    }

    default void warn(String tag) {
    }
}
