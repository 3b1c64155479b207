/*
 * Application-level access to the shared Otto bus and a tablet flag.
 */
package com.welravel.android.app;

import com.squareup.otto.Bus;

public interface PhotosApplication {

    Bus getEventBus();

    boolean isTablet();

}
