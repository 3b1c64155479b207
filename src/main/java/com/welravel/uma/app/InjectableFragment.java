package com.welravel.uma.app;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.welravel.uma.app.di.AppComponent2;

import javax.inject.Inject;

/**
 * Pickable fragment for subclasses to pickup injected dependencies.
 */
public class InjectableFragment extends Fragment {

    /**
     * The injected dependency.
     */
    @Inject
    protected com.d.a.a_2 dependency;

    /**
     * Injects the fields of this fragment through the hosting activity's registry.
     *
     * @param saved The saved state.
     */
    @Override
    public void a(final Bundle saved) {
        // The super call must run first so the fragment is attached before the hosting activity is
        // asked for its registry.
        super.a(saved);
        ((AppComponent2) g()).getContentRegistry().inject(this);
    }

    /**
     * Calls the dependency's library hook once the dependency has been injected.
     */
    @Override
    public void w() {
        // The library hook is called only after injection has filled the field; a null dependency
        // means injection never ran, so the hook is skipped.
        super.w();

        if (dependency != null) {
            com.d.a.a_2.a();
        }
    }
}
