// Stand-in for the ad-insertion SDK's event source (com.velnodex.util.event.EventSourceImpl),
// which no registry serves: keeps its listeners and hands each notified payload to all of them.
package com.velnodex.util.event;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class EventSourceImpl<T> implements EventSource<T> {

    private final List<EventListener<T>> mListeners = new CopyOnWriteArrayList<>();

    @Override
    public void addListener(EventListener<T> listener) {
        if (listener != null && !mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    @Override
    public void addAllListeners(Collection<EventListener<T>> listeners) {
        for (EventListener<T> listener : new ArrayList<>(listeners)) {
            addListener(listener);
        }
    }

    @Override
    public boolean hasListeners() {
        return !mListeners.isEmpty();
    }

    @Override
    public void removeListener(EventListener<T> listener) {
        mListeners.remove(listener);
    }

    @Override
    public void removeAllListeners() {
        mListeners.clear();
    }

    /** Hands the payload, wrapped in one event, to every listener registered now. */
    public void notify(T payload) {
        Event<T> event = new Event<>(payload);
        for (EventListener<T> listener : mListeners) {
            listener.handle(event);
        }
    }
}
