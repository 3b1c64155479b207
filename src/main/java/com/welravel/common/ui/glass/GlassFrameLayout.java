/*
 * A FrameLayout that draws the shared glass frame and insets its children by the frame thickness
 * through padding. The constructor loads the glass bitmaps before reading the border size for the
 * padding. setDrawFrame switches the padding and the frame drawing together.
 */
package com.welravel.common.ui.glass;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A view group with a glass like edging
 */
public class GlassFrameLayout extends FrameLayout {

    private GlassDrawable glass = GlassDrawable.getInstance();
    private boolean drawFrame = true;
    private int horizontalPadding;
    private int verticalPadding;

    public GlassFrameLayout(Context context) {
        this(context, null);
    }

    public GlassFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);

    }

    public GlassFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // ViewGroups skip onDraw by default; without this the frame would never be drawn.
        setWillNotDraw(false);

        glass.load(context.getResources());

        horizontalPadding = glass.borderWidth;
        verticalPadding = glass.borderHeight;

        // Padding equals the frame thickness, so children are laid out inside the border.
        this.setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
    }

    public void setDrawFrame(boolean enabled) {
        drawFrame = enabled;
        if (drawFrame) {
            this.setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
        } else {
            // With the frame off, children use the full area.
            setPadding(0, 0, 0, 0);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (!drawFrame) {
            super.onDraw(canvas);
        } else {
            super.onDraw(canvas);
            // Drawn after the background; children are drawn later, on top.
            glass.draw(canvas);
        }
    }
}
