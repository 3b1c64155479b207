/*
 * Base class that holds an Otto bus given at construction time.
 */
package com.welravel.android.app;

import com.squareup.otto.Bus;

public abstract class BaseEventBusUser {

    protected Bus eventBus;

    public BaseEventBusUser(Bus eventBus) {
        this.eventBus = eventBus;
    }

}
