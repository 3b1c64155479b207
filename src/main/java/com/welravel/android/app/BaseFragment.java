package com.welravel.android.app;

import android.support.v4.app.Fragment;

import com.d.b.b_2;

public class BaseFragment extends Fragment {

    /**
     * Requires the fragment to be attached and its application to implement PhotosApplication.
     */
    protected final b_2 getImageLoader() {
        return ((PhotosApplication) getActivity().getApplication()).getImageLoader();
    }
}
