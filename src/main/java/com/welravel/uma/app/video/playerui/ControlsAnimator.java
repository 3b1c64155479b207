/*
 * Slides and fades player control views with ViewPropertyAnimator. A slide-in returns the view to
 * translationY 0. A slide-out pushes it one full height down, or up for IN_OUT_FROM_TOP, and then
 * makes it INVISIBLE; a fade takes alpha to 0 and also ends INVISIBLE. Each duration is scaled by
 * how much of the move is left, so a half-finished move takes half the time. Every animation makes
 * the view's descendants unclickable, and only a completed slide-in makes them clickable again.
 */
package com.welravel.uma.app.video.playerui;

import android.animation.Animator;
import android.view.View;
import android.view.ViewGroup;

public final class ControlsAnimator implements PlayerControlAnimator {
    public boolean isAnimating;
    /**
     * Each flag is raised when its animation actually starts and dropped on end or cancel. A flag
     * blocks only a repeat of its own kind, so a slide-in can still cancel a running slide-out,
     * and the reverse.
     */
    boolean isSliding;
    boolean isSlidingOut;
    boolean isFading;

    public ControlsAnimator() {
        isSliding = false;
        isSlidingOut = false;
        isAnimating = false;
        isFading = false;
    }

    /**
     * The duration is scaled by the alpha left, so alpha 0.5 with duration 400 gives a 200 ms
     * fade. Nothing happens while a fade runs or once the view is fully transparent.
     */
    public final void fadeOut(final View view, long duration) {
        final float alpha = view.getAlpha();
        if (isFading || !(0.0f < alpha)) {
            return;
        }
        view.animate().cancel();
        view.animate().alpha(0.0f).setDuration((long) (alpha * duration)).setListener(new Animator.AnimatorListener() {
            @Override
            public final void onAnimationStart(Animator animation) {
                view.setVisibility(View.VISIBLE);
                setChildrenClickable(view, false);
                isFading = true;
            }

            @Override
            public final void onAnimationRepeat(Animator animation) {
            }

            @Override
            public final void onAnimationEnd(Animator animation) {
                view.setVisibility(View.INVISIBLE);
                isFading = false;
            }

            @Override
            public final void onAnimationCancel(Animator animation) {
                isFading = false;
            }
        }).start();
    }

    @Override
    public final void show(View view) {
        slideAnimate(view, SlideDirection.IN_OUT_FROM_BOTTOM);
    }

    public final void slideAnimate(final View view, SlideDirection slideDirection) {
        // This is the fraction of the height still to travel: translationY 150 on a 300-pixel view
        // gives 0.5, so the slide takes 250 of a full 500 ms. For IN_OUT_FROM_TOP the sign flips
        // because the view sits above its rest position.
        double slideAmount = (double) view.getTranslationY() / view.getHeight();
        if (SlideDirection.IN_OUT_FROM_TOP.equals(slideDirection)) {
            slideAmount *= -1;
        }
        if (isSliding || !(0.0d < slideAmount)) {
            return;
        }
        view.animate().cancel();
        view.animate().translationY(0.0f).setDuration((long) (slideAmount * 500.0)).setListener(new Animator.AnimatorListener() {
            @Override
            public final void onAnimationStart(Animator animation) {
                isSliding = true;
                setChildrenClickable(view, false);
                view.setVisibility(View.VISIBLE);
            }

            @Override
            public final void onAnimationRepeat(Animator animation) {
            }

            // Only a slide-in that runs to its end gives the children their clicks back.
            @Override
            public final void onAnimationEnd(Animator animation) {
                setChildrenClickable(view, true);
                isSliding = false;
            }

            @Override
            public final void onAnimationCancel(Animator animation) {
                isSliding = false;
            }
        }).start();
    }

    /**
     * Slides the view off the bottom, taking 500 ms for a full height of travel.
     */
    @Override
    public final void hide(View view) {
        showWithDuration(view, 500L);
    }

    @Override
    public final void showWithDuration(View view, long duration) {
        slideAnimateWithDuration(view, duration, SlideDirection.IN_OUT_FROM_BOTTOM);
    }

    public final void slideAnimateWithDuration(final View view, long duration, SlideDirection slideDirection) {
        // This is the fraction still to travel to the off-screen position. With height 300,
        // translationY 0 gives 1.0 and translationY 150 gives 0.5, so a duration of 500 becomes
        // 500 or 250 ms, and a duration of 0 moves the view at once.
        double slideAmount;
        if (SlideDirection.IN_OUT_FROM_TOP.equals(slideDirection)) {
            slideAmount = 1.0d + (double) view.getTranslationY() / view.getHeight();
        } else {
            slideAmount = 1.0d - (double) view.getTranslationY() / view.getHeight();
        }
        if (isSlidingOut || !(0.0d < slideAmount)) {
            return;
        }
        view.animate().cancel();
        float translationY = SlideDirection.IN_OUT_FROM_TOP.equals(slideDirection) ? -1 * view.getHeight() : view.getHeight();
        view.animate().translationY(translationY).setDuration((long) (slideAmount * duration)).setListener(new Animator.AnimatorListener() {
            @Override
            public final void onAnimationStart(Animator animation) {
                isSlidingOut = true;
                setChildrenClickable(view, false);
                view.setVisibility(View.VISIBLE);
            }

            @Override
            public final void onAnimationRepeat(Animator animation) {
            }

            @Override
            public final void onAnimationEnd(Animator animation) {
                isSlidingOut = false;
                view.setVisibility(View.INVISIBLE);
            }

            @Override
            public final void onAnimationCancel(Animator animation) {
                isSlidingOut = false;
            }
        }).start();
    }

    /**
     * Walks every descendant but not v itself, so the container keeps its own clickability.
     */
    static void setChildrenClickable(View v, boolean clickable) {
        if (v instanceof ViewGroup) {
            ViewGroup vg = (ViewGroup) v;
            final int childCount = vg.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View child = vg.getChildAt(i);
                child.setClickable(clickable);
                setChildrenClickable(child, clickable);
            }
        }
    }

    public enum SlideDirection {
        IN_OUT_FROM_TOP,
        IN_OUT_FROM_BOTTOM
    }
}
