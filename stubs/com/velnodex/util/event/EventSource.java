// Stand-in for the ad-insertion SDK's event source interface (com.velnodex.util.event.EventSource),
// which no registry serves: something that listeners can register with.
package com.velnodex.util.event;

import java.util.Collection;

public interface EventSource<T> {

    void addListener(EventListener<T> listener);

    void addAllListeners(Collection<EventListener<T>> listeners);

    boolean hasListeners();

    void removeListener(EventListener<T> listener);

    void removeAllListeners();
}
