/*
 * Pager adapter for a wrap-around carousel. setItems keeps at most ten items and, when there are
 * two or more, pads them with a copy of the last item in front and of the first item behind, so
 * the pager can move between the copies and the real pages. Page views are inflated from one
 * layout resource. The page at startPosition keeps its own view in currentView, while other pages
 * reuse views from a stack that destroyItem refills. Subclasses fill the views in bindView and
 * supply refreshItems.
 */
package com.welravel.uma.app.homepage.carousel;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

abstract class CarouselPagerAdapter<T, U extends View> extends PagerAdapter
{
    /**
     * Views of destroyed pages other than startPosition; they are popped before any new view is
     * inflated.
     */
    protected Stack<U> recycledViews;
    private int totalCount;
    private int sourceCount;
    private Context context;
    private int layoutResId;
    List<T> items;
    /**
     * Index of the first real item in items, 1 when wrapped and 0 otherwise; BaseCarouselLayout
     * reads it together with itemCount to compare lists.
     */
    int startPosition;
    int itemCount;
    protected U currentView;
    private int lastPosition;
    private int firstPosition;

    CarouselPagerAdapter(Context context, Integer layoutResId)
    {
        this.context = context;
        this.layoutResId = layoutResId;
        recycledViews = new Stack<>();
    }

    public void setItems(List<T> items)
    {
        // Items past the tenth are dropped; subList gives a view of the caller's list.
        if (items.size() > 10)
        {
            items = items.subList(0, 10);
        }

        if (items.size() > 1)
        {
            itemCount = items.size();
            totalCount = itemCount + 2;
            sourceCount = items.size();
            startPosition = 1;
            firstPosition = 0;
            lastPosition = totalCount - 1;

            // Surround the items with a copy of the last item at the start and of the
            // first item at the end so the pager can wrap around.
            this.items = new ArrayList<>(totalCount);

            // Example with A, B, C: the list becomes [A, B, C, A, A], the shift loop gives [A, A,
            // B, C, A], and setting both ends gives [C, A, B, C, A], with totalCount 5,
            // startPosition 1 and lastPosition 4.
            this.items.addAll(items);
            for (int i = 0; i < 2; i++)
            {
                this.items.add(items.get(0));
            }

            for (int i = 0; i < items.size(); i++)
            {
                this.items.set(i + 1, items.get(i));
            }

            this.items.set(firstPosition, items.get(items.size() - 1));
            this.items.set(lastPosition, items.get(0));
        }
        else
        {
            // With zero or one item the list is kept as given, without copies, and sourceCount is
            // 0.
            this.items = items;
            itemCount = items.size();
            totalCount = items.size();
            sourceCount = 0;
            startPosition = 0;
            firstPosition = 0;
            lastPosition = 0;

        }

        // Notify the pager that the data set has changed.
        notifyDataSetChanged();
    }

    /**
     * Indexes the padded list, so position 0 of a wrapped list returns the copy of the last item.
     */
    protected final T getItem(int position)
    {
        return items.get(position);
    }

    public abstract void refreshItems();

    @Override
    public int getCount()
    {
        return totalCount;
    }

    public Context getContext()
    {
        return context;
    }

    @Override
    public boolean isViewFromObject(View v, Object obj)
    {
        return v.equals(obj);
    }

    @SuppressWarnings("unchecked")
    @Override
    public Object instantiateItem(ViewGroup container, int position)
    {
        // The page at startPosition always reuses currentView and inflates it only once. Other
        // positions pop a recycled view or inflate a new one, and bindView fills the view and
        // returns the page object.
        U view;
        if (position == startPosition)
        {
            if (currentView == null)
            {
                currentView = (U) LayoutInflater.from(getContext()).inflate(layoutResId, container, false);
            }
            view = currentView;
        } 
        else
        {
            if (recycledViews.isEmpty())
            {
                view = (U) LayoutInflater.from(getContext()).inflate(layoutResId, container, false);
            }
            else
            {
                view = recycledViews.pop();
            }
        }

        return bindView(container, view, position);
    }

    protected abstract View bindView(ViewGroup container, U view, int position);

    @Override
    @SuppressWarnings("unchecked")
    public void destroyItem(ViewGroup container, int position, Object object)
    {
        // Removes the page view from the container. The view at startPosition is kept in
        // currentView for reuse, and every other view goes onto the recycle stack.
        if (object instanceof View)
        {
            container.removeView((View) object);
        }

        if (position == startPosition)
        {
            currentView = (U) object;
        } 
        else
        {
            recycleView((U) object);
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public void destroyItem(View container, int position, Object object)
    {
        // Applies the same rules for the older View-container signature, but removes the view only
        // when the container is a ViewPager.
        if (container instanceof ViewPager && object instanceof View)
        {
            ViewPager viewPager = (ViewPager) container;
            viewPager.removeView((View) object);
        }

        if (position == startPosition)
        {
            currentView = (U) object;
        }
        else
        {
            recycleView((U) object);
        }
    }

    public int getStartPosition() 
    {
        return startPosition;
    }

    /**
     * Number of real items when wrapped, otherwise 0; PaginationControl uses it as the last real
     * page position.
     */
    public int getSourceCount()
    {
        return sourceCount;
    }

    public int getLastPosition() 
    {
        return lastPosition;
    }

    public int getFirstPosition()
    {
        return firstPosition;
    }

    private void recycleView(U view) 
    {
        recycledViews.push(view);
    }
}
