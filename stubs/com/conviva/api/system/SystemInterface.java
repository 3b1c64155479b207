// Stand-in for the Conviva 2.x Android SDK (the registry serves only 4.x, which lacks this API):
// the platform services the library runs on.
package com.conviva.api.system;

import android.content.Context;

public class SystemInterface {
    private final Context context;

    public SystemInterface(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public boolean isInitialized() {
        return context != null;
    }
}
