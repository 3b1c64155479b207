/*
 * Base type for caption extractors. Subclasses are given a rendering area through setRenderingArea
 * and turn a NexClosedCaption into a list of NexCaptionRenderingAttribute through extract. The
 * static helpers convert between a pixel font size and a size measured against a grid of
 * DEFAULT_VERTICAL_CELL rows.
 */
package com.lanlaza.nexplayerengine;

import android.graphics.Rect;

import java.util.ArrayList;

abstract class NexCaptionExtractor implements CaptionExtractorCommonInterface {

    static final String LOG_TAG = "NexCaptionExtractor";

    private static final float FONT_SIZE_RATE_CELL = 0.85f;

    static final float DEFAULT_FONT_SIZE_DIP = 19.0f;

    static final float DEFAULT_VERTICAL_CELL = 15.0f;
    static final float DEFAULT_HORIZONTAL_CELL = 32.0f;

    abstract void setRenderingArea(Rect rect, float scaleValue);

    abstract ArrayList<NexCaptionRenderingAttribute> extract(NexClosedCaption closedCaption);

    static float getFontSize(Rect inRect) {
        float fontSize = 0.0f;

        if (inRect != null) {
            // The area is split into 15 rows and the font takes 85% of one row. A 300-pixel-high
            // rect gives 300/15*0.85 = 17.0, and a null rect gives 0.
            fontSize = (((float) inRect.height()) / DEFAULT_VERTICAL_CELL) * FONT_SIZE_RATE_CELL;
            NexLog.d(LOG_TAG, "get font size by default as a cell : " + fontSize);
        }

        return fontSize;
    }

    static float getRelativeFontSize(Rect inRect, float inFontSize) {
        float fontSize = 0.0f;

        if (inRect != null) {
            // This reverses the pixel size into cell units. A font size of 17 in a 300-pixel-high
            // rect gives 15/300*17 = 0.85, and a null rect gives 0.
            fontSize = (DEFAULT_VERTICAL_CELL / ((float) inRect.height())) * inFontSize;
            NexLog.d(LOG_TAG, "get relative font size by default : " + fontSize + " , fontSize : " + inFontSize);
        }

        return fontSize;
    }

}
