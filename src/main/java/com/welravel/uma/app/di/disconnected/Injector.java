/*
 * Contract for filling a DisconnectedRetryFragment's injected members in place.
 */
package com.welravel.uma.app.di.disconnected;

import com.welravel.uma.app.disconnected.DisconnectedRetryFragment;

public interface Injector {
    void inject(DisconnectedRetryFragment disconnectedRetryFragment);
}
