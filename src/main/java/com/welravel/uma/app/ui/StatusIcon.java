/*
 * Custom RelativeLayout that stacks four image views (shadow, main icon, rotating overlay and
 * glow) and sets them from an ImageIconType. The child views are looked up in onFinishInflate, so
 * every other method needs the layout to be inflated first. setProgrammeImageIcon picks the
 * drawable and the content description. Static states call resetIcons to clear any spinner. The
 * animated download state fades every layer and starts a single rotation animator. Null and
 * ICON_NONE hide the icon. rotationAnimator is the only state kept between calls, and it records
 * whether a spin is running.
 */
package com.welravel.uma.app.ui;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.welravel.skyq.R;
import com.welravel.uma.app.images.ImageIconType;
import com.welravel.uma.utils.AccessibilityUtils;

/**
 * View responsible for displaying status icons based on the programme state.
 */
public class StatusIcon extends RelativeLayout {
    private ImageView shadowIcon;
    private ImageView mainIcon;
    private ImageView animationIcon;
    private ImageView glowIcon;

    /**
     * Null whenever no spin is running. setAnimationResource creates it, and resetIcons cancels it
     * and sets it back to null so that the next animated state can start a new one.
     */
    private ObjectAnimator rotationAnimator;

    public StatusIcon(Context context) {
        super(context);
    }

    public StatusIcon(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StatusIcon(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // These ids must exist in the inflated layout; if one is missing, its field stays null and
        // later calls that use it fail.
        shadowIcon = (ImageView) findViewById(R.id.status_icon_shadow);
        animationIcon = (ImageView) findViewById(R.id.status_icon_animation);
        mainIcon = (ImageView) findViewById(R.id.status_icon);
        glowIcon = (ImageView) findViewById(R.id.status_icon_glow);
    }

    /**
     * Set the main icon for the view.
     *
     * @param resource     The image resource to load
     */
    public void setIconResource(int resource) {
        mainIcon.setImageResource(resource);

        // This branch only ever makes the shadow visible. For the disconnected drawable, the
        // shadow keeps whatever visibility it already had.
        if (resource != R.drawable.disconnected) {
            //Less than perfect way of disabling shadow for disconnected icon.
            shadowIcon.setVisibility(VISIBLE);
        }
        mainIcon.setVisibility(VISIBLE);
    }

    /**
     * Set the animation to play for the view.
     *
     * @param resource     The image resource of the animationIcon bitmap to load
     */
    public void setAnimationResource(int resource) {
        animationIcon.setImageResource(resource);
        animationIcon.setVisibility(VISIBLE);
        glowIcon.setVisibility(VISIBLE);

        //Fade the base image
        shadowIcon.setImageAlpha(153);
        // An alpha of 153 out of 255 is 60% opacity. resetIcons puts every layer back to 255.
        animationIcon.setImageAlpha(153);
        mainIcon.setImageAlpha(153);
        glowIcon.setImageAlpha(153);

        // Repeated calls only swap the image and set the alpha again. The null check stops a
        // second animator from starting while one is already spinning.
        if (rotationAnimator == null) {
            rotationAnimator = ObjectAnimator.ofFloat(animationIcon, "rotation", 0.0f,
                    360.0f);
            // One full 0 to 360 degree turn every 1000 ms, repeated forever at a constant speed.
            // The linear interpolator keeps the speed even, so there is no visible slow-down at
            // each wrap.
            rotationAnimator.setDuration(1000);
            rotationAnimator.setRepeatCount(ValueAnimator.INFINITE);
            rotationAnimator.setInterpolator(new LinearInterpolator());
            rotationAnimator.start();
        }
    }

    public final void hideIcons() {
        shadowIcon.setVisibility(INVISIBLE);
        mainIcon.setVisibility(INVISIBLE);
        glowIcon.setVisibility(INVISIBLE);
        // resetIcons also restores full alpha and stops the animator, so a later setIconResource
        // shows the icon unfaded.
        resetIcons();
    }

    private void resetIcons() {
        //Hide the animation and glow images
        animationIcon.setVisibility(INVISIBLE);
        glowIcon.setVisibility(INVISIBLE);
        //Reset the alpha
        shadowIcon.setImageAlpha(255);
        animationIcon.setImageAlpha(255);
        mainIcon.setImageAlpha(255);
        glowIcon.setImageAlpha(255);
        //Clear the animation
        if (rotationAnimator != null) {
            rotationAnimator.cancel();
            rotationAnimator = null;
        }
    }


    /**
     * Switch through the image icon type enum and update the status icon accordingly
     */
    public void setProgrammeImageIcon(ImageIconType iconType) {
        if (iconType == null) {
            hideIcons();
        } else {
            // Each static state sets its icon and then calls resetIcons, which clears any spinner,
            // glow or fade left from an earlier animated state. The animated case skips
            // resetIcons, because it would cancel the rotation it has just started.
            switch (iconType) {
                case ICON_RECORD:
                    setIconResource(R.drawable.status_icon_record);
                    AccessibilityUtils.setContentDescription(getContext(), R.string.cd_record, this);
                    resetIcons();
                    break;
                case ICON_DOWNLOAD:
                    setIconResource(R.drawable.status_icon_download);
                    AccessibilityUtils.setContentDescription(getContext(), R.string.cd_download_button, this);
                    resetIcons();
                    break;
                case ICON_DOWNLOAD_ANIMATED:
                    // The downloading state layers the spinning overlay and glow over its base
                    // icon.
                    setIconResource(R.drawable.status_icon_downloading);
                    setAnimationResource(R.drawable.status_icon_animation);
                    AccessibilityUtils.setContentDescription(getContext(), R.string.cd_downloading_button, this);
                    break;
                case ICON_DOWNLOAD_QUEUED:
                    setIconResource(R.drawable.status_icon_download_queued);
                    AccessibilityUtils.setContentDescription(getContext(), R.string.cd_download_queued_button, this);
                    resetIcons();
                    break;
                // All four play variants share one drawable and one content description.
                case ICON_PLAY_OTT:
                case ICON_PLAY:
                case ICON_PLAY_LINEAR:
                case ICON_PLAY_LINEAR_OTT:
                    setIconResource(R.drawable.status_icon_play);
                    AccessibilityUtils.setContentDescription(getContext(), R.string.cd_play_button, this);
                    resetIcons();
                    break;
                // Shows the same drawable and description as ICON_DOWNLOAD.
                case ICON_OTT_DOWNLOAD:
                    setIconResource(R.drawable.status_icon_download);
                    AccessibilityUtils.setContentDescription(getContext(), R.string.cd_download_button, this);
                    resetIcons();
                    break;
                case ICON_NONE:
                    hideIcons();
                    break;
                // Any value not listed above is hidden, just like ICON_NONE.
                default:
                    hideIcons();
            }
        }
    }

}
