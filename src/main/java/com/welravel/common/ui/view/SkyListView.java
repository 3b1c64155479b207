/*
 * ListView that hands its drawing to a FadingEdgeHelper. draw calls the helper, which calls back
 * drawContent to run the normal ListView draw on either the real canvas or its off-screen buffer.
 * Size changes resize the helper's buffer, and the bottom fading edge strength can be overridden.
 */
package com.welravel.common.ui.view;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Canvas;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.ListView;

public class SkyListView extends ListView implements FadingEdgeHelper.FadingHost {
    /**
     * -1 lies outside 0 to 1, so the platform default is used until a value is set.
     */
    private float bottomFadingEdgeStrength = -1f;
    public FadingEdgeHelper fadingHelper;

    public SkyListView(final Context context) {
        super(context);
        // Every constructor creates the helper, so it exists before onSizeChanged or draw can run.
        initFadingHelper();
    }

    public SkyListView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        initFadingHelper();
    }

    public SkyListView(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initFadingHelper();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public SkyListView(final Context context, final AttributeSet attrs, final int defStyleAttr, final int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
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
        // Skipping super here is deliberate; the helper calls drawContent, which runs super.draw,
        // so the content is drawn once per frame.
        fadingHelper.drawWithFading(canvas);
    }

    @Override
    public final void drawContent(final Canvas canvas) {
        // Must call super.draw rather than draw, which would recurse back into the helper.
        super.draw(canvas);
    }

    @Override
    protected float getBottomFadingEdgeStrength() {
        // Only values from 0 to 1 count; for example 1.5 falls back to the default.
        if (bottomFadingEdgeStrength >= 0 && bottomFadingEdgeStrength <= 1f) {
            return bottomFadingEdgeStrength;
        }
        return super.getBottomFadingEdgeStrength();
    }

    /**
     * Overrides the bottom fading edge strength.
     *
     * @param strength The new value to set. Values outside the range 0.0 - 1.0 fall back to the default.
     */
    public void setBottomFadingEdgeStrength(float strength) {
        bottomFadingEdgeStrength = strength;
    }
}
