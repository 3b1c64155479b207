/*
 * Starts and stops BookmarksSynchronizationService with an explicit intent through the application
 * context; a start during a running sync is ignored by the service's own flag.
 */
package com.welravel.uma.app.bookmark;

import android.app.Application;
import android.content.Intent;

public final class SyncServiceController implements BookmarksSynchronizationService.SyncServiceControl {
    private final Application application;

    @Override
    public final void start() {
        application.startService(new Intent(application, BookmarksSynchronizationService.class));
    }

    @Override
    public final void stop() {
        application.stopService(new Intent(application, BookmarksSynchronizationService.class));
    }

    public SyncServiceController(Application application) {
        super();
        this.application = application;
    }
}
