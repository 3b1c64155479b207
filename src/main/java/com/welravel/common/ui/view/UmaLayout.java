/*
 * Frame layout that inflates its own content into itself and finds the navigation container. After
 * each measure pass with a positive container width it posts a DividerMetrics event through the
 * application carrying that width and the divider offset.
 */
package com.welravel.common.ui.view;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.welravel.skyq.R;
import com.welravel.uma.UmaApplicationBase;

public class UmaLayout extends FrameLayout
{
    /**
     * Read once from resources in the constructor.
     */
    private final float dividerLeftOffset; // in pixels
    private FrameLayout navigationContainer;

    public UmaLayout(final Context context)
    {
        this(context, null);
    }

    public UmaLayout(final Context context, final AttributeSet attrs)
    {
        // -1 is passed on to FrameLayout as the default style attribute.
        this(context, attrs, -1);
    }

    public UmaLayout(final Context context, final AttributeSet attrs, final int defStyle)
    {
        super(context, attrs, defStyle);

        // No own drawing is done, so the framework may skip onDraw for this layout.
        setWillNotDraw(true);

        Resources resources = context.getResources();
        dividerLeftOffset = resources.getDimension(R.dimen.nav_bar_divider_left_offset);

        LayoutInflater.from(context).inflate(R.layout.include_uma_layout, UmaLayout.this, true);
        navigationContainer = (FrameLayout) findViewById(R.id.uma_navigation_container);
    }

    @Override
    protected void onFinishInflate()
    {
        super.onFinishInflate();

        // Looked up again after XML children are added, and the id then resolves to the first
        // matching view.
        navigationContainer = (FrameLayout) findViewById(R.id.uma_navigation_container);
    }

    @Override
    protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec)
    {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // navigationContainer is looked up in the constructor, right after the inflate.
        float navigationWidth = navigationContainer.getMeasuredWidth();
        // An event is posted on every measure pass with a positive width, including repeated ones;
        // a zero width posts nothing.
        if (navigationWidth > 0f)
        {
            UmaApplicationBase.postEvent(new DividerMetrics(navigationWidth, dividerLeftOffset));
        }
    }

    /**
     * Event payload: width is the measured navigation container width in pixels; leftOffset is the
     * divider offset dimension.
     */
    public static final class DividerMetrics
    {
        public final float leftOffset;
        public float width;

        DividerMetrics(float width, float leftOffset)
        {
            this.width = width;
            this.leftOffset = leftOffset;
        }
    }
}
