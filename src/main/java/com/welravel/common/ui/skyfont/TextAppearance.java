package com.welravel.common.ui.skyfont;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;

import com.welravel.common.ui.R;

/**
 * Represents a reusable text appearance.
 */
@SuppressWarnings("unused")
public final class TextAppearance {

    final Typeface typeface;
    final String typefaceName;
    public final float textSize;

    private final int styleResId;

    /**
     * @param context The context
     * @param resId   The application-specific resource ID in which the text attribute values may be found.
     */
    public TextAppearance(Context context, int resId) {

        // Used to turn the size from pixels into density-independent units.
        final float scale = context.getResources().getDisplayMetrics().density;

        // The attribute order here must match the SkyFontTextView styleable indices used below.
        TypedArray ta = context.obtainStyledAttributes(resId, new int[] { android.R.attr.textSize, R.attr.typeface });
        // Size is 0 when the style gives none; e.g. 48px at density 3 gives 16.
        textSize = ta.getDimension(R.styleable.SkyFontTextView_android_textSize, 0) / scale;
        typefaceName = ta.getString(R.styleable.SkyFontTextView_typeface);
        ta.recycle();
        // The name can be null when the style lacks it; then the typeface is null too.
        typeface = FontCache.loadTypeface(context, typefaceName);

        styleResId = resId;
    }
}
