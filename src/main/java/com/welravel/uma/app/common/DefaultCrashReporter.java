/*
 * Forwards each reported object to a static UmaApplicationBase call, and does nothing until an
 * application instance exists.
 */
package com.welravel.uma.app.common;

import com.welravel.uma.UmaApplicationBase;

public final class DefaultCrashReporter implements CrashReporter {

    @Override
    public void log(Object obj) {
        if (UmaApplicationBase.getInstance() != null) {
            // log re-registers the object, logWarning unregisters it from the bus, and logError
            // posts it as an event.
            UmaApplicationBase.reregister(obj);
        }
    }

    @Override
    public void logWarning(Object obj) {
        if (UmaApplicationBase.getInstance() != null) {
            UmaApplicationBase.unregisterFromBus(obj);
        }
    }

    @Override
    public void logError(Object cause) {
        if (UmaApplicationBase.getInstance() != null) {
            UmaApplicationBase.postEvent(cause);
        }
    }
}
