/*
 * Transitions from a captured bitmap of the old content to a new view. captureView stores the
 * bitmap, and animateIn lays an ImageView showing it over the new view. The overlay slides left
 * and fades out, then the new view slides and fades in. captureView must come before animateIn,
 * since animateIn reads the snapshot field that captureView sets. When constructed disabled, both
 * methods do nothing.
 */
package com.welravel.uma.app.navigation.transition;

import android.animation.Animator;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.welravel.android.imaging.ImageUtils;

import java.lang.ref.WeakReference;

public final class SnapshotViewTransition implements ViewTransition {

    /**
     * Package-visible, set by captureView and cleared to null when the overlay animation ends. If
     * animateIn runs without a prior capture, the overlay shows no image.
     */
    Bitmap snapshot;
    private final boolean enabled;

    public SnapshotViewTransition(final boolean enable) {
        enabled = enable;
    }

    @Override
    public final void captureView(final View view) {
        if (enabled) {
            // Nothing is captured when disabled, and any earlier snapshot stays in place.
            snapshot = ImageUtils.captureView(view);
        }
    }

    @Override
    public final void animateIn(final View view, final ViewGroup parent) {
        if (enabled) {
            // Aligning all four edges to the view's id makes the overlay cover the same bounds.
            // These rules take effect only when parent is a RelativeLayout.
            final RelativeLayout.LayoutParams params =
                    new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                            RelativeLayout.LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.ALIGN_BOTTOM, view.getId());
            params.addRule(RelativeLayout.ALIGN_LEFT, view.getId());
            params.addRule(RelativeLayout.ALIGN_RIGHT, view.getId());
            params.addRule(RelativeLayout.ALIGN_TOP, view.getId());
            final ImageView overlay = new ImageView(view.getContext());
            overlay.setLayoutParams(params);
            overlay.setImageBitmap(snapshot);
            parent.addView(overlay);
            // Lets children drawn in the parent's padding area stay visible while they are
            // translated during the slide.
            parent.setClipToPadding(false);
            // Starting state: the real view is hidden and shifted 100 px right, and the overlay is
            // fully visible in place. The view later moves from offset 100 to 0, while the overlay
            // moves from 0 to -100.
            view.clearAnimation();
            view.setAlpha(0);
            view.setTranslationX(100f);
            overlay.setAlpha(1f);
            overlay.setTranslationX(0);
            // A weak reference lets the view be collected if it is discarded before the first
            // phase ends; in that case the second phase is skipped.
            final WeakReference<View> viewRef = new WeakReference<View>(view);
            // The snapshot slides out first; the real view slides in once it has finished.
            overlay.post(new Runnable() {
                @Override
                public void run() {
                    // Posting runs this on a later turn of the UI message queue rather than inside
                    // animateIn. The two 500 ms phases run back to back, about 1000 ms in total.
                    overlay.animate().translationX(-100f).alpha(0f)
                            .setDuration(500L)
                            .setListener(new Animator.AnimatorListener() {
                                @Override
                                public void onAnimationStart(final Animator animator) {

                                }

                                @Override
                                public void onAnimationEnd(final Animator animator) {
                                    final View target = viewRef.get();
                                    if (target != null) {
                                        // withLayer renders the view through a hardware layer only
                                        // while this animation runs.
                                        target.animate().translationX(0).alpha(1f)
                                                .setDuration(500L)
                                                .withLayer()
                                                .start();
                                    }
                                    // Dropping the bitmap and removing the overlay returns the
                                    // parent to its state before animateIn, apart from
                                    // clipToPadding.
                                    snapshot = null;
                                    parent.removeView(overlay);
                                }

                                @Override
                                public void onAnimationCancel(final Animator animator) {

                                }

                                @Override
                                public void onAnimationRepeat(final Animator animator) {

                                }
                            }).withLayer().start();
                }
            });
        }
    }

    @Override
    public final void cancelAnimation(final View view) {
        // clearAnimation clears only android.view.animation Animation objects on the view. It
        // doesn't stop animate() property animations or remove an overlay.
        view.clearAnimation();
    }
}
