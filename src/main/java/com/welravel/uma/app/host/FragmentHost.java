package com.welravel.uma.app.host;

import android.support.v4.app.LoaderManager;

public interface FragmentHost {
    /**
     * Returns the loader manager of the hosting component.
     */
    LoaderManager getHostLoaderManager();
}
