/*
 * Shows one of two drawables depending on whether the view is enabled, and refuses clicks while
 * disabled. The drawable pair comes either from the view's XML attributes at construction or from
 * resource ids given to setDrawableIds. Both routes end in setDrawables, which stores the pair and
 * shows the one that matches the current state. setEnabled swaps the image only when the state
 * really changes.
 */
package com.welravel.uma.app.video.playerui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import com.welravel.uma.app.R;

/**
 * Custom image view with enabled/disabled states
 */

public class EnableDisableImageView extends AppCompatImageView
{
    /**
     * Drawables for each state; either is null when its XML attribute is absent and setDrawableIds
     * has not been called.
     */
    private Drawable enabledDrawable;
    private Drawable disabledDrawable;
    /**
     * Resource ids recorded only by setDrawableIds; they stay 0 when the drawables came only from
     * XML attributes.
     */
    private int enabledDrawableId;
    private int disabledDrawableId;

    public EnableDisableImageView(final Context context)
    {
        super(context);
        readAttributes(context, null);
    }

    public EnableDisableImageView(final Context context, final AttributeSet attrs)
    {
        super(context, attrs);
        readAttributes(context, attrs);
    }

    public EnableDisableImageView(final Context context, final AttributeSet attrs, final int defStyle)
    {
        super(context, attrs, defStyle);
        readAttributes(context, attrs);
    }

    @Override
    public void setEnabled(final boolean enabled)
    {
        // A call with the current state changes nothing, so the image is not reset needlessly.
        if(enabled != isEnabled())
        {
            super.setEnabled(enabled);

            // This control doesn't accept clicks when disabled
            super.setClickable(enabled);

            final Drawable activeDrawable = enabled ? enabledDrawable : disabledDrawable;
            super.setImageDrawable(activeDrawable);
        }
    }

    /**
     * Callers compare this against drawable resource constants to decide whether the image has to
     * change, so it is only meaningful after setDrawableIds.
     */
    public int getActiveDrawableId()
    {
        return isEnabled() ? enabledDrawableId : disabledDrawableId;
    }

    public final void setDrawableIds(final int enabledDrawableId,
                                     final int disabledDrawableId)
    {
        this.enabledDrawableId = enabledDrawableId;
        this.disabledDrawableId = disabledDrawableId;
        // Resolves both ids through the view's context, then shows the one for the current state
        // straight away.
        setDrawables(ContextCompat.getDrawable(getContext(), enabledDrawableId), ContextCompat.getDrawable(getContext(), disabledDrawableId));
    }

    private void setDrawables(final Drawable enabledDrawable, final Drawable disabledDrawable)
    {
        this.enabledDrawable = enabledDrawable;
        this.disabledDrawable = disabledDrawable;

        // Picks by the state as it is now; a later setEnabled call picks again from this same
        // pair.
        final Drawable activeView = super.isEnabled() ? this.enabledDrawable : this.disabledDrawable;

        super.setImageDrawable(activeView);
    }

    private void readAttributes(final Context context, final AttributeSet attrs)
    {
        // Reads the two drawables from the view's styleable attributes; the array is recycled in
        // the finally block so it is released even if reading fails.
        final TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.EnableDisableImageView, 0, 0);

        try
        {
            final Drawable enabledDrawable = a.getDrawable(R.styleable.EnableDisableImageView_enabledDrawable);
            final Drawable disabledDrawable = a.getDrawable(R.styleable.EnableDisableImageView_disabledDrawable);

            setDrawables(enabledDrawable, disabledDrawable);
        }
        finally
        {
            a.recycle();
        }
    }
}
