/*
 * Tracks a show animation for ControlsAnimator through the shared isAnimating flag. When the
 * animation starts, the view is made visible and its children unclickable, and the flag stays true
 * until the animation ends or is cancelled.
 */
package com.welravel.uma.app.video.playerui;

import android.animation.Animator;
import android.view.View;

/**
 * Keeps isAnimating true between start and end or cancel. Children are made clickable again only
 * after a normal end, not after a cancel.
 */
public final class ShowAnimationListener
    implements android.animation.Animator.AnimatorListener
{

    final ControlsAnimator controlsAnimator;
    final View view;

    @Override
    public final void onAnimationCancel(Animator animator)
    {
        // A cancel clears the flag but leaves the children unclickable until a later animation
        // ends normally.
        controlsAnimator.isAnimating = false;
    }

    @Override
    public final void onAnimationEnd(Animator animator)
    {
        ControlsAnimator.setChildrenClickable(view, true);
        controlsAnimator.isAnimating = false;
    }

    @Override
    public final void onAnimationRepeat(Animator animator)
    {
    }

    @Override
    public final void onAnimationStart(Animator animator)
    {
        controlsAnimator.isAnimating = true;
        // The view is made visible at start so the animation is seen from its first frame.
        view.setVisibility(View.VISIBLE);
        ControlsAnimator.setChildrenClickable(view, false);
    }

    public ShowAnimationListener(ControlsAnimator controlsAnimator, View view)
    {
        this.controlsAnimator = controlsAnimator;
        this.view = view;
    }
}
