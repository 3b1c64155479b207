/*
 * Contract for a screen transition: capture the outgoing view, animate the incoming one within its
 * parent, or cancel the view's animation.
 */
package com.welravel.uma.app.navigation.transition;

import android.view.View;
import android.view.ViewGroup;

public interface ViewTransition {

    void captureView(final View view);

    void animateIn(final View view, final ViewGroup parent);

    void cancelAnimation(final View view);

}
