/*
 * Contract through which a SideloadService receives its dependencies from a component.
 */
package com.welravel.uma.app.di.sideload;

import com.welravel.uma.services.SideloadService;

public interface SideloadInjector {
    void inject(SideloadService target);
}
