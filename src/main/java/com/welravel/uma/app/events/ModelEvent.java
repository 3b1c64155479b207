/*
 * Wraps a single ApiError instance for delivery as an event.
 */
package com.welravel.uma.app.events;

import com.welravel.uma.ethanbox.model.ApiError;

public final class ModelEvent {

    public final ApiError model;

    public ModelEvent(final ApiError model) {
        this.model = model;
    }
}
