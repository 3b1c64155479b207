/*
 * Draws the timeline row above the grid. The day label is drawn right-aligned in the channel
 * column at the current scroll position, so it stays still on screen, with a gradient strip just
 * right of it. After that, one left-aligned time label is drawn per slot from the rounded current
 * minute up to the rounded end minute, but only for slots that overlap the visible range. The
 * rendering setup, the scroll metrics and the date formatter must be set before the first draw,
 * since onDraw reads all three. When a today or tomorrow flag is set, the drawn labels are also
 * gathered into the content description.
 */
package com.welravel.uma.gridview.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.welravel.uma.gridview.GridViewResources;
import com.welravel.uma.gridview.adapter.RenderingSetup;
import com.welravel.uma.gridview.interfaces.DateFormatter;
import com.welravel.uma.gridview.interfaces.GridComponentSetup;
import com.welravel.uma.gridview.interfaces.GridUtils;
import com.welravel.uma.gridview.text.Alignment;
import com.welravel.uma.gridview.text.TextRenderer;
import com.welravel.uma.gridview.text.TextStyle;

import java.util.Locale;

/**
 * The timeline view placed above the grid, which represents the period of time
 * covered by the grid. We draw a time stamp for every time slot.
 */
public class ProgrammeGridTimeStripView extends LinearLayout {

    private final GridUtils gridUtils;

    private RenderingSetup renderingSetup;
    private ScrollMetrics scrollMetrics;
    /**
     * The two renderers share one set of values and differ only in alignment: the right one draws
     * the day label, the left one draws the slot times.
     */
    private TextRenderer leftRenderer;
    private TextRenderer rightRenderer;
    private DateFormatter dateFormatter;
    /**
     * The shared default is used until a setup is given.
     */
    private GridComponentSetup gridComponentSetup = GridComponentSetup.DEFAULT;
    private StringBuilder timeLabels;

    /**
     * Rect to temporarily store clipping bounds in to avoid continual allocations
     * on re-draw.
     */
    private final Rect clipRect = new Rect();
    private int shadowWidth;
    private Drawable gradient;

    public ProgrammeGridTimeStripView(Context context, AttributeSet attrs) {
        super(context, attrs);

        int height = context.getResources().getDimensionPixelSize(GridViewResources.DimenRes.programme_grid_timeline_row_height);
        String typefaceName = context.getString(GridViewResources.StringRes.programme_grid_timeline_font_typeface);
        int textSize = context.getResources().getDimensionPixelSize(GridViewResources.DimenRes.programme_grid_timeline_font_size);
        int textPadding = context.getResources().getDimensionPixelOffset(GridViewResources.DimenRes.programme_grid_timeline_padding);
        int horizontalBorderWidth = context.getResources().getDimensionPixelSize(GridViewResources.DimenRes.programme_grid_vertical_border);
        int dropShadowWidth = context.getResources().getDimensionPixelSize(GridViewResources.DimenRes.programme_grid_drop_shadow);
        int dividerColor = ContextCompat.getColor(context, GridViewResources.ColorRes.programme_grid_horizontal_border_color);
        gradient = ContextCompat.getDrawable(context, GridViewResources.DrawableRes.channel_list_gradient);
        shadowWidth = context.getResources().getDimensionPixelSize(GridViewResources.DimenRes.channel_list_shadow_width);

        TextStyle floatingTitleStyle = new TextStyle();
        floatingTitleStyle.height = height;
        floatingTitleStyle.textSize = textSize;
        floatingTitleStyle.typefaceName = typefaceName;
        floatingTitleStyle.alignment = Alignment.RIGHT;
        floatingTitleStyle.dividerOffset = horizontalBorderWidth;
        floatingTitleStyle.dividerColor = dividerColor;
        floatingTitleStyle.paddingStart = textPadding;
        floatingTitleStyle.paddingEnd = textPadding;
        floatingTitleStyle.shadowRadius = dropShadowWidth;
        rightRenderer = new TextRenderer(context, floatingTitleStyle);

        // Cloning gives the left renderer its own style, so setting LEFT does not change the style
        // held by the right renderer.
        TextStyle timelineStyle = (TextStyle) floatingTitleStyle.clone();
        timelineStyle.alignment = Alignment.LEFT;
        leftRenderer = new TextRenderer(context, timelineStyle);

        setMinimumHeight(floatingTitleStyle.height);
        // the time labels are drawn in onDraw, which a layout skips unless told otherwise
        setWillNotDraw(false);

        gridUtils = new GridUtils();
    }

    public void setGridComponentSetup(GridComponentSetup gridComponentSetup) {
        this.gridComponentSetup = gridComponentSetup;
    }

    public void setGridRenderingSetup(RenderingSetup setup) {
        renderingSetup = setup;
    }

    public void setHorizontalScroll(ScrollMetrics scrollMetrics) {
        this.scrollMetrics = scrollMetrics;
    }

    public void setGridDateFormatter(DateFormatter dateFormatter) {
        this.dateFormatter = dateFormatter;
    }

    /**
     * With a rounded current minute of 600, minute 660, 4 px per minute and a start offset of 200,
     * x is 60 * 4 + 200 = 440.
     */
    private float getMinuteX(int minute) {
        int minuteOffset = minute - gridComponentSetup.getRoundedCurrentMinute();

        return minuteOffset * renderingSetup.pixelsPerMinute + renderingSetup.startOffset;
    }

    /**
     * With 30-minute slots at 4 px per minute, this is 120; any fraction is dropped.
     */
    private int getWidthAdjusted() {
        return (int) (gridComponentSetup.slotMinutes * renderingSetup.pixelsPerMinute);
    }

    @Override protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // The label cell spans [scrollX, scrollX + startOffset], so it moves with the scroll and
        // stays fixed on screen. drawText also draws a divider at its right edge.
        rightRenderer.drawText(canvas, scrollMetrics.getScrollX(), renderingSetup.startOffset, gridComponentSetup.day.getLabel());
        rightRenderer.drawDrawable(canvas,scrollMetrics.getScrollX()+renderingSetup.startOffset,getContext().getResources().getDimensionPixelSize(GridViewResources.DimenRes.channel_list_shadow_width),gradient);

        if (gridComponentSetup.showsToday || gridComponentSetup.showsTomorrow) {
            // The buffer is replaced on every draw, so labels do not accumulate. If neither flag
            // is set, no buffer is kept.
            timeLabels = new StringBuilder();
            timeLabels.append("Today, ");
        } else {
            timeLabels = null;
        }

        int currentMinute = gridComponentSetup.getRoundedCurrentMinute();
        int endOffsetMinutes = gridComponentSetup.getRoundedEndMinute();
        int slotSize = gridComponentSetup.slotMinutes;

        // current scroll position of the grid timeline
        int startX = scrollMetrics.getScrollX() + renderingSetup.startOffset;
        // right side of the screen (largest x position)
        int endX = scrollMetrics.getWidth() + startX - renderingSetup.startOffset;

        int slotWidth = getWidthAdjusted();

        // The old bounds are saved, then the slot labels are clipped to start at startX, so they
        // can't paint over the day label column.
        canvas.getClipBounds(clipRect);
        canvas.clipRect(startX, 0, getWidth(), getHeight());

        long time = gridComponentSetup.currentTimeMillis;
        // Rounded down to a multiple of slotSize * 60 and stepped by that amount each slot. Each
        // label is formatTimestamp of this value.
        long gridSlot = time - (time % (slotSize * 60));

        String timeStr;
        int tempCount = 0;
        // gridSlot moves on for every slot, drawn or not, so each label still matches its own slot
        // after slots that were skipped.
        for (int x = currentMinute; x < endOffsetMinutes; x += slotSize)  {
            float startMin = getMinuteX(x);
            float endMin = startMin + slotWidth;

            // Given startX 300 and endX 1300, a slot from 240 to 360 is drawn because its end lies
            // in range. A slot from 200 to 1400 is drawn because it spans the whole range.
            if (startMin >= startX && startMin <= endX || endMin >= startX && endMin <= endX || (startMin < startX && endMin > endX)) {
                startMin = getMinuteX(x);
                timeStr = gridUtils.formatTimestamp(dateFormatter, gridSlot, gridComponentSetup.timeFormat);
                if (timeLabels != null) {
                    timeLabels.append(timeStr).append(", ");
                }
                // The label starts at the slot's left edge plus padding, and a divider is drawn at
                // the slot's right edge.
                leftRenderer.drawText(canvas, startMin, slotWidth, timeStr);

                tempCount++;
            }

            gridSlot += (slotSize * 60);
        }

        canvas.clipRect(clipRect);
        // When neither flag is set, the last content description is kept as it was.
        if (timeLabels != null) {
            setContentDescription(timeLabels.toString());
        }
        String.format(Locale.US, "onDraw() Rendered %d time lines", tempCount);
    }
}
