/*
 * Concrete carousel layout that adds nothing to BaseCarouselLayout except the fixed id given to
 * the pager it creates.
 */
package com.welravel.uma.app.homepage.carousel;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;

import com.welravel.skyq.R;

public class CarouselLayout extends BaseCarouselLayout
{
    public CarouselLayout(Context context)
    {
        super(context);
    }

    public CarouselLayout(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public CarouselLayout(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public CarouselLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes)
    {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Read once in onFinishInflate, when the pager is created and given its id.
     */
    @Override
    protected int getViewPagerId() 
    {
        return R.id.HOME_WELCOME_VIEWPAGER_ID;
    }
}
