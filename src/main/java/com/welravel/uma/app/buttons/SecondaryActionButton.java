/*
 * A SkyFontButton that carries two layout values used by ButtonLayoutManager: a desired width set
 * by callers, and a top margin for wrapped rows read from the SecondaryActionButton styleable.
 */
package com.welravel.uma.app.buttons;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import com.welravel.common.ui.skyfont.SkyFontButton;
import com.welravel.uma.app.R;

public class SecondaryActionButton extends SkyFontButton {

    private int desiredWidth;
    private int marginTopBetweenRows;

    /**
     * Skips init, so buttons built in code keep a top margin of 0.
     */
    public SecondaryActionButton(final Context context) {
        super(context);
    }

    public SecondaryActionButton(final Context context, final AttributeSet attrs,
                                 final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    public SecondaryActionButton(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public void setDesiredWidth(final int desiredWidth) {
        this.desiredWidth = desiredWidth;
    }

    public int getDesiredWidth() {
        return desiredWidth;
    }

    public int getMarginTopBetweenRows() {
        return marginTopBetweenRows;
    }

    private void init(final Context context, final AttributeSet attrs) {
        final TypedArray buttonAttrs = context.obtainStyledAttributes(attrs,
                R.styleable.SecondaryActionButton);
        // Reads styleable index 0 as a float pixel dimension, defaulting to 0, and truncates it,
        // so 12.7 becomes 12.
        marginTopBetweenRows = (int) buttonAttrs.getDimension(0, 0);
        // Returns the TypedArray for reuse, so it must come after the read.
        buttonAttrs.recycle();
    }
}
