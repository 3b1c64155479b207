// Stand-in for Adobe's media heartbeat library (not served by any registry): the callback type
// that its rule engine, task queue and hit builders pass around.
package com.adobe.heartbeat.base;

public interface MediaItem {
    Object handle(Object event);
}
