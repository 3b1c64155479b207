/*
 * Splash screen that, on start in builds that are not debuggable, runs the frame animation behind
 * q_image and a rotation on the swirly view; debuggable builds show the layout still.
 */
package com.welravel.uma.app.splash;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AnimationUtils;

import com.welravel.skyq.R;

/**
 * Splash screen fragment.
 */
public final class SplashFragment extends BaseSplashFragment
{
    @Override
    public final void onStart()
    {
        super.onStart();
        // The q_image background is cast to AnimationDrawable, so the layout must give it a frame
        // animation, or a ClassCastException follows.
        if (!commonComponent.isDebuggable())
        {
            ((AnimationDrawable) getView().findViewById(R.id.q_image).getBackground()).start();
            getView().findViewById(R.id.splash_fragment_swirly)
                .startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.image_rotation));
        }
    }

    @Override
    public final void onViewCreated(final View view, final Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
    }
}
