package com.welravel.uma.app.di;

import android.support.v4.app.Fragment;

import com.welravel.uma.app.di.clients.ArEventListener;
import com.welravel.uma.app.tvguide.di.TvGuideGraph;

/**
 * Component that can also create graphs for individual fragments.
 */
public interface AppSubComponent extends ComponentHost {
    /**
     * The containerId is a boxed Integer, so callers can pass null where a primitive int would not
     * allow it.
     */
    TvGuideGraph createFragmentController(Fragment fragment, Integer containerId);

    ArEventListener getNavigationAccess();
}
