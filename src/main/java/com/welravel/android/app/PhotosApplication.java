package com.welravel.android.app;

import com.d.b.b_2;

/**
 * Implemented by the application object that BaseFragment casts to.
 */
public interface PhotosApplication {

    b_2 getImageLoader();

    boolean isFeatureEnabled();

}
