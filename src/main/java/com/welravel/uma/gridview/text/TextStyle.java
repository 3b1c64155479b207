/*
 * Holds the settings a TextRenderer reads: height, font, colour, alignment, padding, divider and
 * shadow. clone() lets one style be copied and changed without touching the first. The constructor
 * sets white text and dividers; the other fields start at Java's zero or null.
 */
package com.welravel.uma.gridview.text;

import android.graphics.Color;

/**
 * Style of multiple text strings : size of the text, width, color, etc...
 */
public final class TextStyle implements Cloneable {
    public int height;
    public String typefaceName;
    public int textSize;
    /**
     * This field has no access modifier, so code outside this package can't set it and keeps the
     * white default.
     */
    int textColor;
    public int maxLines;

    public Alignment alignment;
    public int paddingStart;
    public int paddingEnd;
    public int dividerOffset;
    public int dividerColor;
    public int shadowRadius;

    public TextStyle() {
        textColor = Color.WHITE;
        dividerColor = Color.WHITE;
        maxLines = 0;
    }

    @Override
    public Object clone() {
        // It builds a new instance rather than calling super.clone(), so no
        // CloneNotSupportedException can arise. Every field is a primitive, a String or an enum,
        // so the copy shares nothing that can be changed.
        TextStyle clone = new TextStyle();
        clone.height = height;
        clone.typefaceName = typefaceName;
        clone.textSize = textSize;
        clone.textColor = textColor;
        clone.maxLines = maxLines;
        clone.alignment = alignment;
        clone.paddingStart = paddingStart;
        clone.paddingEnd = paddingEnd;
        clone.dividerOffset = dividerOffset;
        clone.dividerColor = dividerColor;
        clone.shadowRadius = shadowRadius;
        return clone;
    }
}
