/*
 * Base for splash fragments. It inflates the shared splash layout and, on attach, has BuildInfo
 * injected from the hosting activity's bootstrap component. onAttach runs before onStart, so
 * subclasses can read the injected field in onStart.
 */
package com.welravel.uma.app.splash;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.welravel.skyq.R;
import com.welravel.uma.app.InjectableFragment;
import com.welravel.uma.app.common.BuildInfo;
import com.welravel.uma.app.di.ComponentHost;

import javax.inject.Inject;

public abstract class BaseSplashFragment extends InjectableFragment
{
    @Inject
    protected BuildInfo commonComponent;

    @Override
    public final View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState)
    {
        super.onCreateView(inflater, container, savedInstanceState);
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        return inflater.inflate(R.layout.splash_fragment, container, false);
    }

    @Override
    public final void onAttach(final Context context)
    {
        super.onAttach(context);
        // Injection happens only when getActivity() implements ComponentHost. Otherwise commonComponent
        // stays null and later reads of it fail.
        if (getActivity() instanceof ComponentHost)
        {
            ((ComponentHost) getActivity()).getBootstrapComponent().inject(this);
        }
    }
}
