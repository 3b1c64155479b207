/*
 * Row of dot images showing which carousel page is selected. setupDots reads the wrap layout from
 * a CarouselPagerAdapter and rebuilds one dot per real item. After that, acting as a page-change
 * listener, it maps each selected pager position back to a dot index, so the wrap copies at either
 * end light the dot of the real item they copy.
 */
package com.welravel.uma.app.homepage.carousel;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.welravel.skyq.R;

public class PaginationControl extends RelativeLayout implements ViewPager.OnPageChangeListener
{

    private ImageView[] dotViews;
    private int selectedPosition;
    private int firstPage;
    private int lastPage;
    private int pageCount;
    private int wrapStartPage;
    private int wrapEndPage;
    private boolean looping;

    public PaginationControl(Context context)
    {
        super(context);
    }

    public PaginationControl(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public PaginationControl(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public PaginationControl(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes)
    {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public final void setupDots(CarouselPagerAdapter adapter)
    {
        // firstPage and lastPage are the first and last real positions; wrapStartPage and
        // wrapEndPage are the trailing copy of the first item and the leading copy of the last.
        firstPage = adapter.getStartPosition();
        lastPage = adapter.getSourceCount();
        wrapStartPage = adapter.getLastPosition();
        wrapEndPage = adapter.getFirstPosition();
        looping = true;
        int pageCount = adapter.itemCount;
        buildDots(pageCount, looping);
    }

    private void buildDots(int pageCount, boolean looping)
    {
        this.looping = looping;
        removeAllViews();
        // The saved dot index is reapplied after the rebuild so the current selection carries
        // over.
        int selectedPosition = this.selectedPosition;
        this.pageCount = pageCount;
        // Dots get ids from 1000 upward so each dot after the first can be placed RIGHT_OF the
        // previous id, forming a single row; every dot also has a left margin of one dot size.
        int id = 1000;
        dotViews = new ImageView[this.pageCount];

        for (int i = 0; i < dotViews.length; i++)
        {
            ImageView imageView = new ImageView(getContext());
            imageView.setId(id);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            int dotWidth = getResources().getDimensionPixelSize(R.dimen.pagination_dot_size);
            params.setMargins(dotWidth, 0, 0, 0);
            imageView.setLayoutParams(params);
            if (id > 1000)
            {
                params.addRule(RelativeLayout.RIGHT_OF, id - 1);
            }
            id++;

            imageView.setImageDrawable(getResources().getDrawable(R.drawable.pagination_dot));
            dotViews[i] = imageView;
            addView(imageView);
        }

        if (!looping)
        {
            setPositionSelected(selectedPosition);
        }
        else
        {
            for (int i = 0; i < dotViews.length; i++)
            {
                dotViews[i].setSelected((i == selectedPosition));
            }
        }
    }

    public void setPositionSelected(int position)
    {
        if (!looping)
        {
            if (position > pageCount - 1 && pageCount != 0)
            {
                position = position % pageCount;
            }
        }
        else
        {
            // Example with items A, B, C wrapped as [C, A, B, C, A]: positions 1 and 4 map to dot
            // 0, positions 0 and 3 to dot 2, and position 2 to dot 1.
            if (position == wrapStartPage || position == firstPage)
            {
                position = 0;
            }
            else if (position == wrapEndPage || position == lastPage)
            {
                position = pageCount - 1;
            }
            else
            {
                position = position - 1;
            }
        }
        // Saves the dot index, not the pager position, so buildDots reselects it in looping mode
        // without applying the mapping again.
        this.selectedPosition = position;

        for (int i = 0; i < dotViews.length; i++)
        {
            dotViews[i].setSelected((i == position));
        }
    }

    @Override
    public final void onPageScrolled(int position, float v, int i)
    {

    }

    @Override
    public final void onPageSelected(int position)
    {
        // The selection changes only through onPageSelected; scroll offsets do not move the dots.
        setPositionSelected(position);
    }

    @Override
    public final void onPageScrollStateChanged(int state)
    {

    }
}
