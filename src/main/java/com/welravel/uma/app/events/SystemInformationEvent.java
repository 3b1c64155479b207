/*
 * Wraps a SystemInformation instance in a final field for delivery as an event.
 */
package com.welravel.uma.app.events;

import com.welravel.uma.ethanbox.model.system.SystemInformation;

public final class SystemInformationEvent {

    public final SystemInformation systemInformation;

    public SystemInformationEvent(final SystemInformation systemInformation) {
        this.systemInformation = systemInformation;
    }
}
