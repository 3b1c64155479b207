/*
 * A radio button that is built only from code. It uses the fixed regular sky font, adds a shadow
 * when that font loads, and has white text and a white button tint. setButtonAttr links the view
 * id to a position in a group and checks position 0.
 */
package com.welravel.common.ui.skyfont;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatRadioButton;

/**
 * A radio button using a sky font.
 */
@SuppressWarnings("unused")
public final class SkyFontRadioButton extends AppCompatRadioButton {

    public SkyFontRadioButton(Context context) {
        // The byte argument only selects the private constructor.
        this(context, (byte)0);
    }

    @SuppressLint({"NewApi", "RestrictedApi"})
    private SkyFontRadioButton(Context context, byte marker) {
        super(context, null);
        if (!isInEditMode()) {

            Typeface typeface = FontCache.loadTypeface(context, "skyregular.ttf");
            boolean shadowLayerRequired = false;
            setPaintFlags(getPaintFlags() | Paint.SUBPIXEL_TEXT_FLAG | Paint.LINEAR_TEXT_FLAG);
            if (typeface != null) {
                setTypeface(typeface);
                shadowLayerRequired = true;
            }

            if (shadowLayerRequired) {
                // The shadow is added only when the font loaded.
                setShadowLayer(2.0f, 2.0f, 2.0f, 0x99000000);
            }
        }

        // The tint and text colour are set even in the layout editor.
        setSupportButtonTintList(ColorStateList.valueOf(getResources().getColor(android.R.color.white)));
        setTextColor(getResources().getColor(android.R.color.white));
    }

    public final void setButtonAttr(final int position) {
        setId(position);
        // For example, positions 0, 1 and 2 get ids 0, 1 and 2, and only position 0 starts
        // checked.
        setChecked(position == 0);
    }

}
