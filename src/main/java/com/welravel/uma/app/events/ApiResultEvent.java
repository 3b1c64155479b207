/*
 * Wraps a single TimezoneTransition result so it can be delivered as an event.
 */
package com.welravel.uma.app.events;

import com.welravel.uma.ethan.api.timeoffset.TimezoneTransition;

public final class ApiResultEvent {

    public final TimezoneTransition result;

    public ApiResultEvent(final TimezoneTransition result) {
        this.result = result;
    }
}
