/*
 * Draws one cell of a row from a TextStyle: an optional background drawable, an optional icon,
 * left- or right-aligned text, and a vertical divider at the cell's right edge. It also shortens
 * text to fit a width. Both paints are built once in the constructor, and the caller sets the
 * public icon field before asking for it to be drawn.
 */
package com.welravel.uma.gridview.text;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;
import android.text.TextUtils;

public final class TextRenderer {

    public final TextPaint textPaint;
    private final Paint dividerPaint;
    public final TextStyle style;
    public Bitmap icon;

    public TextRenderer(Context context, TextStyle textStyle) {
        style = textStyle;
        textPaint = new TextPaint();
        textPaint.setColor(style.textColor);
        textPaint.setTextSize(style.textSize);
        // The shadow radius is used for both the blur and the x and y offsets of the black shadow.
        textPaint.setShadowLayer(style.shadowRadius,style.shadowRadius,style.shadowRadius,Color.BLACK);
        textPaint.setAntiAlias(true);
        // With no typeface name, the paint keeps its default typeface.
        if (textStyle.typefaceName != null) {
            textPaint.setTypeface(FontCache.getTypeface(context, style.typefaceName));
        }

        dividerPaint = new Paint();
        dividerPaint.setColor(style.dividerColor);
        dividerPaint.setAntiAlias(true);
    }

    public void drawText(Canvas canvas, float left, float width, String text, Drawable imageToDraw, boolean showIcon) {
        float right = left + width;
        float height = (float) style.height;
        float centerY = height / 2.0f;

        // don't draw anything if we have no space
        if (right - left <= 0) {
            return; }

        boolean bitmapReady = showIcon && icon != null;
        // Left alignment with a 20 px icon, paddingStart 8 and left 100 gives desiredStart 28 and
        // x 136, so the icon is drawn at 108. A null or empty text gets only 2 px instead of
        // paddingStart.
        float desiredStart = bitmapReady ? icon.getWidth() + style.paddingStart : 0;
        float x = style.alignment == Alignment.LEFT ?
                (left + desiredStart) + (TextUtils.isEmpty(text) ? 2 : style.paddingStart) : (right - (int) textPaint.measureText(text) - style.paddingEnd);

        if (imageToDraw != null) {
            imageToDraw.setBounds((int)left,0,(int)right,(int)height);
            imageToDraw.draw(canvas);
        }

        if (bitmapReady) {
            // Centres the icon vertically in the row height.
            float y = (height - 0 - icon.getHeight()) / 2;
            canvas.drawBitmap(icon, x - desiredStart, y, null);
        }

        // ascent() is negative, so the baseline sits half the ascent below the vertical centre,
        // which roughly centres the glyphs.
        canvas.drawText(text, x, centerY - textPaint.ascent() / 2, textPaint);
        canvas.drawLine(right - style.dividerOffset, 0, right - style.dividerOffset, height, dividerPaint);
    }


    public void drawDrawable(Canvas canvas, int left, int width, Drawable imageToDraw) {
        imageToDraw.setBounds(left,0,left + width, style.height);
        imageToDraw.draw(canvas);
    }


    public void drawText(Canvas canvas, float left, float width, String text) {
        drawText(canvas, left, width, text, null, false);
    }


    /**
     * When forTimeline is true, the icon must be set, since its width is taken from the working
     * width. If the width left is no more than arbitraryMinimum, the result is "" for the timeline
     * and "…" otherwise.
     */
    public String ellipsize(String text, float width, float arbitraryMinimum, boolean forTimeline) {
        float workingWidth = width
            - style.paddingStart
            - style.paddingEnd;

        if (forTimeline) {
            workingWidth -= icon.getWidth() + style.paddingStart;
        }

        if (workingWidth > arbitraryMinimum) {
            if (textPaint.measureText(text) < workingWidth) {
                return text;
            } else {
                workingWidth -= textPaint.measureText("…");
                // lastSpaceIndex ends up as the longest cut that fits beside "…", and the loop
                // goes on looking for a space at or before that cut. For "Evening News" with a
                // 9-character fit, the cut is 9 and a space is found at 7, which gives "Evening
                // …". With no space, the text is cut mid-word, and if nothing fits only "…" is
                // returned.
                int lastSpaceIndex = 0;
                int foundAt = 0;
                for (int i = text.length() - 1; i > 0; --i) {
                    if (lastSpaceIndex > 0 && text.charAt(i) == ' ') {
                        foundAt = i;
                        break;
                    } else if (textPaint.measureText(text.substring(0, i)) < workingWidth) {
                        if (text.charAt(i) == ' ') {
                            foundAt = i;
                            break;
                        } else if (lastSpaceIndex == 0) {
                            lastSpaceIndex = i;
                        }
                    }
                }

                int lastCharacterIndex = foundAt > 0 ? (foundAt + 1) : lastSpaceIndex;

                return text.substring(0, lastCharacterIndex) + "…";
            }
        } else if (forTimeline) {
            return "";
        } else {
            return "…";
        }

    }
}
