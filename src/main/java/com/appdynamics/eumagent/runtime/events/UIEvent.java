/*
 * Records a UI action on a named activity as an event of type "ui", writing the activity and
 * action strings as the "activity" and "event" JSON fields.
 */
package com.appdynamics.eumagent.runtime.events;

import com.appdynamics.eumagent.runtime.Timestamp;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public class UIEvent extends Event {
    private String currentActivity;
    public final String action;

    /**
     * The convenience constructor stamps the event with a fresh Timestamp and passes null for
     * options.
     */
    public UIEvent(String currentActivity, String action) {
        this(currentActivity, action, new Timestamp(), null);
    }

    public UIEvent(String currentActivity, String action, Timestamp timestamp, Timestamp options) {
        super("ui", timestamp, options);
        this.currentActivity = currentActivity;
        this.action = action;
    }

    /**
     * These two keys are the only fields this class adds to the event's JSON.
     */
    @Override
    final void writeEvent(JsonWriter jsonWriter) throws IOException {
        jsonWriter.name("activity").value(currentActivity);
        jsonWriter.name("event").value(action);
    }

    @Override
    public String toString() {
        return "UIEvent{" +
                "currentActivity='" + currentActivity + '\'' +
                ", action='" + action + '\'' +
                ", timestamp=" + startTime +
                '}';
    }
}
