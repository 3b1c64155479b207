package com.welravel.uma.analytics;

import java.util.Map;

/**
 * Receiver for named analytics events with a map of attributes.
 */
public interface TrackingListener {
    /**
     * Trigger an event, providing an event name and metadata.
     *
     * @param eventName The name of the event.
     * @param eventData The data to associate with the event.
     */
    void trackEvent(String eventName, Map<String, Object> eventData);
}
