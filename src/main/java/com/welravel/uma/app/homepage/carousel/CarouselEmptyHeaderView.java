/*
 * Inflates carousel_empty_header_layout into a frame that is not clickable and that returns false
 * from its touch, intercept and hover-intercept handlers. As a result it neither consumes touches
 * nor takes them from its children.
 */
package com.welravel.uma.app.homepage.carousel;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.welravel.skyq.R;

@SuppressLint("ClickableViewAccessibility")
public class CarouselEmptyHeaderView extends FrameLayout
{
    public CarouselEmptyHeaderView(Context context)
    {
        super(context);
        inflateLayout();
    }

    public CarouselEmptyHeaderView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        inflateLayout();
    }

    public CarouselEmptyHeaderView(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        inflateLayout();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public CarouselEmptyHeaderView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes)
    {
        super(context, attrs, defStyleAttr, defStyleRes);
        inflateLayout();
    }

    private void inflateLayout()
    {
        // Each constructor calls this after its superclass constructor, so the layout is always
        // present whichever constructor is used.
        inflate(getContext(), R.layout.carousel_empty_header_layout, this);
        setClickable(false);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        // Touches reaching this view are reported as unhandled, so they go on to other views.
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev)
    {
        return false;
    }

    @Override
    public boolean onInterceptHoverEvent(MotionEvent event)
    {
        return false;
    }
}
