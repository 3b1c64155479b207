/*
 * An edit text that applies the typeface named by its own typeface styleable, loaded from assets
 * through FontCache. Unlike the button, it adds no shadow, keeps no font name, and also runs in
 * the layout editor.
 */
package com.welravel.common.ui.skyfont;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;

import com.welravel.common.ui.R;

/**
 * An edit text using a sky font.
 */
@SuppressWarnings("unused")
public final class SkyFontEditText extends AppCompatEditText {

    public SkyFontEditText(Context context) {
        // This constructor has no attributes, so no font is applied.
        super(context);
    }

    public SkyFontEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyFontAttributes(context, attrs);
    }

    public SkyFontEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        applyFontAttributes(context, attrs);
    }

    private void applyFontAttributes(Context context, AttributeSet attrs) {

        if (context == null || attrs == null) {
            return;
        }

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.SkyFontEditText);
        String typefaceName = typedArray.getString(R.styleable.SkyFontEditText_typeface);
        // Recycled straight after the read, since only the name string is needed later.
        typedArray.recycle();

        if (typefaceName != null) {
            setPaintFlags(getPaintFlags() | Paint.SUBPIXEL_TEXT_FLAG | Paint.LINEAR_TEXT_FLAG);

            Typeface face = FontCache.loadTypeface(context, typefaceName);
            // If loading fails, the default typeface stays, though the paint flags are already
            // set.
            if (face != null) {
                setTypeface(face);
            }
        }
    }

}
