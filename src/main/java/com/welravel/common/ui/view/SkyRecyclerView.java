/*
 * RecyclerView that routes drawing through a FadingEdgeHelper the same way: draw calls the helper,
 * which calls back drawContent for the normal RecyclerView draw. Size changes resize the helper's
 * buffer, and the bottom fading edge strength can be overridden.
 */
package com.welravel.common.ui.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

public class SkyRecyclerView extends RecyclerView implements FadingEdgeHelper.FadingHost
{
    /**
     * Starts at 0, which is inside 0 to 1, so the bottom fading edge strength is 0 until a
     * different value is set.
     */
    private float bottomFadingEdgeStrength;
    public FadingEdgeHelper fadingHelper;

    public SkyRecyclerView(final Context context) {
        super(context);
        initFadingHelper();
    }

    public SkyRecyclerView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        initFadingHelper();
    }

    public SkyRecyclerView(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initFadingHelper();
    }

    private void initFadingHelper() {
        fadingHelper = new FadingEdgeHelper(this);
    }

    @Override
    protected void onSizeChanged(final int w, final int h, final int oldw, final int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fadingHelper.resize(w, h);
    }

    @SuppressLint("MissingSuperCall")
    @Override
    public void draw(final Canvas canvas) {
        // Skipping super here is deliberate; drawContent runs super.draw when the helper asks for
        // it.
        fadingHelper.drawWithFading(canvas);
    }

    @Override
    public final void drawContent(final Canvas canvas) {
        super.draw(canvas);
    }

    public void setBottomFadingEdgeStrength(float strength) {
        bottomFadingEdgeStrength = strength;
    }

    @Override
    protected float getBottomFadingEdgeStrength() {
        // For example 0.5 is returned as is, while -1 or 2 fall back to the default.
        if (bottomFadingEdgeStrength >= 0 && bottomFadingEdgeStrength <= 1f) {
            return bottomFadingEdgeStrength;
        } else {
            return super.getBottomFadingEdgeStrength();
        }
    }
}
