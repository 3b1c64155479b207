/*
 * Translates a string-keyed map of tracking URLs from the network model into a map keyed by
 * TrackingEvent. The channel-loader and in-app mappers both use it. The result is a new HashMap,
 * which is empty when the input is null.
 */
package com.welravel.everywhereadvert.datasource.network.mapper;

import com.welravel.everywhereadvert.advert.model.TrackingEvent;

import com.welravel.uma.core.Transformer;

import java.util.HashMap;
import java.util.Map;

/**
 * Mapper to convert a Map<String,String> to a Map<TrackingEvent,String>
 *
 */
public final class TrackingMapper extends Transformer<Map<String, String>, Map<TrackingEvent, String>> {

    @Override
    public final Map<TrackingEvent, String> transform(final Map<String, String> input) {
        return toTrackingEvents(input);
    }

    public static Map<TrackingEvent, String> toTrackingEvents(final Map<String, String> trackingEvent) {

        final Map<TrackingEvent, String> trackingEvents = new HashMap<>();
        if (trackingEvent != null) {
            for (final Map.Entry<String, String> entry : trackingEvent.entrySet()) {
                // Only click_tracking and the six video keys (start, first_quartile, midpoint,
                // third_quartile, complete and skip) are kept, and other keys are ignored. Values
                // are copied even when null, and a null key throws NullPointerException. For
                // example, {start: u1, impression: u2} gives {VIDEO_START: u1}.
                switch (entry.getKey()) {
                    case "click_tracking":
                        trackingEvents.put(TrackingEvent.CLICK_TRACKING, entry.getValue());
                        break;
                    case "first_quartile":
                        trackingEvents.put(TrackingEvent.VIDEO_FIRST_QUARTILE, entry.getValue());
                        break;
                    case "midpoint":
                        trackingEvents.put(TrackingEvent.VIDEO_MIDPOINT, entry.getValue());
                        break;
                    case "third_quartile":
                        trackingEvents.put(TrackingEvent.VIDEO_THIRD_QUARTILE, entry.getValue());
                        break;
                    case "complete":
                        trackingEvents.put(TrackingEvent.VIDEO_COMPLETE, entry.getValue());
                        break;
                    case "skip":
                        trackingEvents.put(TrackingEvent.VIDEO_SKIP, entry.getValue());
                        break;
                    case "start":
                        trackingEvents.put(TrackingEvent.VIDEO_START, entry.getValue());
                        break;
                }
            }
        }
        return trackingEvents;
    }
}
