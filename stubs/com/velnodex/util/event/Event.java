// Stand-in for the ad-insertion SDK's event class (com.velnodex.util.event.Event), which no
// registry serves: an event carries one payload from an EventSource to its listeners.
package com.velnodex.util.event;

public class Event<T> {

    private final T mPayload;

    public Event(T payload) {
        mPayload = payload;
    }

    public T getPayload() {
        return mPayload;
    }
}
