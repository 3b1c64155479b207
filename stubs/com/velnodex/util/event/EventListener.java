// Stand-in for the ad-insertion SDK's listener interface (com.velnodex.util.event.EventListener),
// which no registry serves: receives each event that a source it is registered with sends.
package com.velnodex.util.event;

public interface EventListener<T> {

    void handle(Event<T> event);
}
