/*
 * A text view whose typeface comes from the typeface attribute, defaulting to skyregular.ttf, with
 * a shadow added when the font loads. applyFont and applyStyle both go through applyTypeface. It
 * records the font name and reports whether a typeface was set, and clearShadow removes the
 * shadow.
 */
package com.welravel.common.ui.skyfont;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import com.welravel.common.ui.R;

/**
 * A text view using a sky font.
 */
@SuppressWarnings("unused")
public class SkyFontTextView extends AppCompatTextView {

    private String fontName;

    public SkyFontTextView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // In the layout editor this returns before attributes are read, so fontName stays null.
        if (isInEditMode()) {
            return;
        }

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.SkyFontTextView);
        String typefaceName = typedArray.getString(R.styleable.SkyFontTextView_typeface);
        if (typefaceName == null) {
            // With no attribute, the regular sky font is used.
            typefaceName = "skyregular.ttf";
        }

        if (applyFont(context, typefaceName)) {
            setShadowLayer(2.0f, 2.0f, 2.0f, 0x99000000);
        }

        typedArray.recycle();
    }

    public final void clearShadow() {
        setShadowLayer(0.0f, 0.0f, 0.0f, Color.BLACK);
    }

    public final boolean applyStyle(TextAppearance textAppearance) {
        // Uses the typeface that TextAppearance already loaded, instead of a new cache lookup.
        return applyTypeface(textAppearance.typeface, textAppearance.typefaceName);
    }

    public final boolean applyFont(Context context, String typefaceName) {
        return applyTypeface(FontCache.loadTypeface(context, typefaceName), typefaceName);
    }

    private boolean applyTypeface(Typeface typeface, String typefaceName) {
        // The name is recorded even when the typeface is null, unlike SkyFontButton, so
        // getFontName can name a font that is not in use.
        fontName = typefaceName;
        boolean applied = false;
        setPaintFlags(getPaintFlags() | Paint.SUBPIXEL_TEXT_FLAG | Paint.LINEAR_TEXT_FLAG);

        if (typeface != null) {
            setTypeface(typeface);
            applied = true;
        }
        // False means the previous typeface is still in use.
        return applied;
    }

    public String getFontName() {
        return fontName;
    }

}
