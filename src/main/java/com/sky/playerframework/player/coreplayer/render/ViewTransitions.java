/*
 * Animates a view from where it sits now to where the next layout pass puts it. The current bounds
 * are captured, and a one-shot pre-draw listener reads the new bounds and runs a combined
 * move-and-scale animation between them.
 */
package com.sky.playerframework.player.coreplayer.render;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.DecelerateInterpolator;

public class ViewTransitions {

    private static final String TAG = "SPF_PLAYER " + ViewTransitions.class.getSimpleName();

    private ViewTransitions() {
        // Empty ctor
    }

    /**
     * Callers must change the layout after this call and before the next draw, because the start
     * bounds are read immediately and the final bounds only in onPreDraw. observedView only
     * supplies the tree whose next draw triggers the animation.
     */
    public static void animateOnPreDraw(final View sourceView, final View observedView) {
        final Rect startBounds = new Rect();
        storeBounds(sourceView, startBounds);

        final ViewTreeObserver viewTreeObserver = observedView.getViewTreeObserver();
        viewTreeObserver.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // The listener removes itself so it runs only once. Returning false cancels this
                // frame's draw, so the view never flashes at its final bounds before the animation
                // starts.
                viewTreeObserver.removeOnPreDrawListener(this);
                final Rect finalBounds = new Rect();
                storeBounds(sourceView, finalBounds);
                startAnimation(sourceView, startBounds, finalBounds);
                return false;
            }
        });
    }

    private static void storeBounds(final View view, final Rect bounds) {
        bounds.set(view.getLeft(), view.getTop(), view.getRight(), view.getBottom());
    }

    private static void startAnimation(final View sourceView, final Rect startBounds, final Rect finalBounds) {
        final int animDuration = 500;

        new StringBuilder("animateViewTransition: BoundsBeforeOffset startBounds: ").append(startBounds)
                .append(" finalBounds: ").append(finalBounds);

        // Start scales are start size over final size, so the view begins looking as large as it
        // was. For example, growing from 640x360 to 1920x1080 starts at about 0.333 on both axes
        // and ends at 1.
        final float startScaleHeight = ((float) startBounds.height()) / finalBounds.height();
        final float startScaleWidth = ((float) startBounds.width()) / finalBounds.width();

        new StringBuilder("buildZoomAnimation: startBounds: ").append(startBounds).append(" finalBounds: ").append(finalBounds);
        new StringBuilder("buildZoomAnimation: startScaleHeight: ").append(startScaleHeight)
                .append(" ,startScaleWidth: ").append(startScaleWidth);

        // Need to change this from centre
        sourceView.setPivotX(0);
        // With the pivot at the top-left corner, scaling keeps the view's left and top edge where
        // the X and Y animations place it.
        sourceView.setPivotY(0);

        final AnimatorSet animatorSet = new AnimatorSet();
        animatorSet
                .play(ObjectAnimator.ofFloat(sourceView, View.X, startBounds.left, finalBounds.left))
                .with(ObjectAnimator.ofFloat(sourceView, View.Y, startBounds.top, finalBounds.top))
                .with(ObjectAnimator.ofFloat(sourceView, View.SCALE_X, startScaleWidth, 1.0f))
                .with(ObjectAnimator.ofFloat(sourceView, View.SCALE_Y, startScaleHeight, 1.0f));

        animatorSet.setDuration(animDuration);
        animatorSet.setInterpolator(new DecelerateInterpolator());
        animatorSet.start();
    }
}
