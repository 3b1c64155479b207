package com.welravel.android.app;

import com.d.b.b_2;

/**
 * Holds the event bus given at construction for subclasses.
 */
public abstract class BaseEventBusUser {

    protected b_2 eventBus;

    public BaseEventBusUser(b_2 eventBus) {
        this.eventBus = eventBus;
    }

}
