package com.welravel.uma.app.host;

import android.support.v4.app.s;

public interface FragmentHost {
    /**
     * Returns the fragment manager of the hosting component.
     */
    s getFragmentManager2();
}
