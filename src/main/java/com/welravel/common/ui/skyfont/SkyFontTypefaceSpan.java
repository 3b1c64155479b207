package com.welravel.common.ui.skyfont;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.TypefaceSpan;

/**
 * A type face span using a sky font
 */
@SuppressWarnings("unused")
public class SkyFontTypefaceSpan extends TypefaceSpan {

    public enum FontVariant {
        REGULAR("skyregular.ttf"),
        MEDIUM("skymedium.ttf");

        private final String mFontName;

        FontVariant(final String fontName) {
            mFontName = fontName;
        }
    }

    private final Typeface typeface;

    public SkyFontTypefaceSpan(final Context context, final FontVariant fontVariant) {
        // The family name is handed to the superclass; drawing uses the loaded typeface instead.
        super("skyfont");
        // Null if the asset failed to load; applyTypefaceStyle then leaves the paint as it is.
        typeface = FontCache.loadTypeface(context, fontVariant.mFontName);
    }

    @Override
    public void updateDrawState(TextPaint tp) {
        applyTypefaceStyle(tp, typeface);
    }

    @Override
    public void updateMeasureState(TextPaint paint) {
        applyTypefaceStyle(paint, typeface);
    }

    /**
     * Sets the typeface, faking any bold or italic style of the previous typeface that the new one lacks
     */
    private static void applyTypefaceStyle(final Paint paint, final Typeface typeface) {
        if (typeface == null) {
            return;
        }
        Typeface oldStyle = paint.getTypeface();

        int oldStyleValue = (oldStyle == null) ? 0 : oldStyle.getStyle();
        // Keeps only the styles the old face had and the new one lacks, e.g. old BOLD_ITALIC on a
        // regular face fakes both.
        int styleToSet = oldStyleValue & ~typeface.getStyle();
        if ((styleToSet & Typeface.BOLD) != 0) {
            paint.setFakeBoldText(true);
        }
        if ((styleToSet & Typeface.ITALIC) != 0) {
            // A negative skew slants text rightwards to imitate italics.
            paint.setTextSkewX(-0.25f);
        }

        paint.setTypeface(typeface);
    }
}
