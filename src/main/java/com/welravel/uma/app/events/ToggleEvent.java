/*
 * Carries a single mutable enabled flag.
 */
package com.welravel.uma.app.events;

public final class ToggleEvent {

    public boolean enabled;

    public ToggleEvent(final boolean enabled) {
        this.enabled = enabled;
    }
}
