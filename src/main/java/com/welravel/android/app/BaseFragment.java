/*
 * Fragment base whose getImageLoader returns the application's Otto event bus, needing an attached
 * activity.
 */
package com.welravel.android.app;

import android.support.v4.app.Fragment;

import com.squareup.otto.Bus;

public class BaseFragment extends Fragment {

    protected final Bus getImageLoader() {
        // Throws if the fragment is detached or the application does not implement
        // PhotosApplication.
        return ((PhotosApplication) getActivity().getApplication()).getEventBus();
    }
}
