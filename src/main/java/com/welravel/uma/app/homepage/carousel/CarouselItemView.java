/*
 * Base for the page views of a CarouselPagerAdapter: subclasses bind a CollectionCell in setItem
 * and release their resources in recycle. This class calls recycle each time the view is detached
 * from its window.
 */
package com.welravel.uma.app.homepage.carousel;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.welravel.uma.app.common.collectionview.CollectionCell;

public abstract class CarouselItemView extends FrameLayout
{
    public CarouselItemView(Context context)
    {
        super(context);
    }

    public CarouselItemView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public CarouselItemView(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public CarouselItemView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes)
    {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public abstract void setItem(CollectionCell data);

    public abstract void recycle();

    @Override
    protected void onDetachedFromWindow()
    {
        super.onDetachedFromWindow();
        // Runs after each detach, including for views the adapter later pops from its recycle
        // stack and binds again.
        recycle();
    }
}
