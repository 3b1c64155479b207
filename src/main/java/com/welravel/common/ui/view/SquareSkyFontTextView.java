/*
 * Text view measured as a square whose side is the smaller of the two measure-spec sizes; the
 * measure modes themselves are ignored.
 */
package com.welravel.common.ui.view;

import android.content.Context;
import android.util.AttributeSet;

import com.welravel.common.ui.skyfont.SkyFontTextView;

public class SquareSkyFontTextView extends SkyFontTextView
{
    public SquareSkyFontTextView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        final int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        final int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        final int finalWidth;
        final int finalHeight;

        // Width 300 and height 200 give 200 by 200; width 150 and height 400 give 150 by 150. The
        // factor 1.0 and the added 0.5 round the side to a whole pixel.
        if (widthSize > heightSize * 1.0) {
            finalWidth = (int) (heightSize * 1.0 + 0.5);
            finalHeight = heightSize;
        } else {
            finalWidth = widthSize;
            finalHeight = (int) (widthSize / 1.0 + 0.5);
        }

        super.onMeasure(MeasureSpec.makeMeasureSpec(finalWidth, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(finalHeight, MeasureSpec.EXACTLY));
    }

}
