package com.welravel.uma.app.host;

import android.support.v4.app.LoaderManager;

public interface FragmentHost {
    /**
     * Returns the fragment manager of the hosting component.
     */
    LoaderManager getFragmentManager2();
}
