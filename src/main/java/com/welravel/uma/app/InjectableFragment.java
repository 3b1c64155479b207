package com.welravel.uma.app;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.welravel.uma.app.di.ComponentHost;

import javax.inject.Inject;

/**
 * Pickable fragment for subclasses to pickup injected dependencies.
 */
public class InjectableFragment extends Fragment {

    /**
     * The injected dependency.
     */
    @Inject
    protected com.squareup.leakcanary.RefWatcher dependency;

    /**
     * Injects the fields of this fragment through the hosting activity's registry.
     *
     * @param saved The saved state.
     */
    @Override
    public void onCreate(final Bundle saved) {
        // The super call must run first so the fragment is attached before the hosting activity is
        // asked for its registry.
        super.onCreate(saved);
        ((ComponentHost) getActivity()).getAppComponent().injectApp(this);
    }

    /**
     * Calls the dependency's library hook once the dependency has been injected.
     */
    @Override
    public void onDestroy() {
        // The library hook is called only after injection has filled the field; a null dependency
        // means injection never ran, so the hook is skipped.
        super.onDestroy();

        if (dependency != null) {
            dependency.watch(this);
        }
    }
}
