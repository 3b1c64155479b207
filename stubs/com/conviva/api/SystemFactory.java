// Stand-in for the Conviva 2.x Android SDK (the registry serves only 4.x, which lacks this API):
// joins the SystemInterface and SystemSettings that a Client works with.
package com.conviva.api;

import com.conviva.api.system.SystemInterface;

public class SystemFactory {
    private final SystemInterface systemInterface;
    private final SystemSettings settings;

    public SystemFactory(SystemInterface systemInterface, SystemSettings settings) {
        this.systemInterface = systemInterface;
        this.settings = settings;
    }

    public SystemInterface getSystemInterface() {
        return systemInterface;
    }

    public SystemSettings getSettings() {
        return settings;
    }
}
