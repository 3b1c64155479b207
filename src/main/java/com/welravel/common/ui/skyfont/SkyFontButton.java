/*
 * A button that applies the typeface named by the SkyFontTextView typeface attribute, loaded
 * through FontCache. It adds a black shadow only if that font loads. Every constructor goes
 * through applyFontAttributes. The context-only constructor and layout-editor previews keep the
 * default font.
 */
package com.welravel.common.ui.skyfont;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;

import com.welravel.common.ui.R;

/**
 * A button using a sky font.
 */
@SuppressWarnings("unused")
public class SkyFontButton extends AppCompatButton {

    private String fontName;

    public SkyFontButton(Context context) {
        super(context);
        applyFontAttributes(context, null);
     }

    public SkyFontButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        applyFontAttributes(context, attrs);
    }

    public SkyFontButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyFontAttributes(context, attrs);
    }

    private void applyFontAttributes(Context context, AttributeSet attrs) {

        // Layout-editor previews return before any asset is loaded.
        if (isInEditMode()) {
            return;
        }

        if (attrs == null) {
            return;
        }

        // Reuses the SkyFontTextView styleable, so the same XML typeface attribute works on
        // buttons.
        TypedArray typedValue = context.obtainStyledAttributes(attrs, R.styleable.SkyFontTextView);
        String typefaceName = typedValue.getString(R.styleable.SkyFontTextView_typeface);
        boolean isCustomized = false;

        if (typefaceName != null) {
            // The paint flags are set as soon as a name is given, even if the font then fails to
            // load.
            setPaintFlags(getPaintFlags() | Paint.SUBPIXEL_TEXT_FLAG | Paint.LINEAR_TEXT_FLAG);

            Typeface typeface = FontCache.loadTypeface(context, typefaceName);

            if (typeface != null) {
                // The name is recorded only on success, so getFontName returns null when no font
                // was applied.
                fontName = typefaceName;
                setTypeface(typeface);
                isCustomized = true;
            }

            if (isCustomized) {
                setShadowLayer(2.0f, 2.0f, 2.0f, Color.BLACK);
            }
        }
        // Reached on every path after obtainStyledAttributes, so the array is always recycled.
        typedValue.recycle();
    }

    public String getFontName() {
        return fontName;
    }

}
