/*
 * Shows a swipeable carousel as a 16:9 frame: a CarouselViewPager built in code fills the frame,
 * and an inflated details overlay on top shows the current item's title, channel logo and
 * pagination dots. setAdapter wires the pager adapter and the pagination control, and setItems
 * then pushes data in, deferring itself until the view has been laid out. While the pager scrolls,
 * onPageScrolled fades the overlay out and back in, and at the halfway point swaps the title and
 * logo to the page nearer the centre. The overlay's bottom padding is recomputed on each pager
 * layout from toolbarHeight and detailsHeightRatio.
 */
package com.welravel.uma.app.homepage.carousel;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Paint;
import android.os.Build;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.welravel.common.ui.skyfont.SkyFontTextView;
import com.welravel.skyq.R;
import com.welravel.uma.UmaApplicationBase;
import com.welravel.uma.app.common.collectionview.CellLayout;
import com.welravel.uma.app.common.collectionview.CollectionCell;
import com.welravel.uma.app.images.ImageUrlFactory;
import com.welravel.uma.app.images.ProgrammeImageData;
import com.welravel.uma.utils.ImageUrlResolver;

import java.util.List;

public abstract class BaseCarouselLayout extends FrameLayout implements ViewPager.OnPageChangeListener, CarouselEventListener
{
    public CarouselViewPager pager;
    private SkyFontTextView titleText;
    private ImageView channelLogo;
    private CarouselPagerAdapter<CollectionCell, CarouselItemView> adapter;
    private ImageUrlFactory imageUrlProvider;
    /**
     * The item last bound to the overlay; onPageScrolled compares against it so the title and logo
     * are only reloaded when the nearer page changes.
     */
    private CollectionCell currentItem;
    RelativeLayout detailsParent;
    private PaginationControl paginationControl;
    /**
     * Subtracted from the pager height before detailsHeightRatio is applied to the overlay
     * padding; a new value takes effect on the next pager layout.
     */
    int toolbarHeight;
    /**
     * Written by onPageScrolled and read later by alphaUpdater, so the posted runnable applies
     * whatever value is current when it runs.
     */
    private float detailsAlpha;

    /**
     * Applies detailsAlpha to the title and logo from the view's message queue, and does nothing
     * once the view has been detached from its window.
     */
    private Runnable alphaUpdater = new Runnable()
    {
        @Override
        public final void run()
        {
            if (ViewCompat.isAttachedToWindow(BaseCarouselLayout.this)) {
                titleText.setAlpha(detailsAlpha);
                channelLogo.setAlpha(detailsAlpha);
            }
        }
    };

    private enum AspectRatio
    {
        SIXTEEN_NINE(1.7778),
        NINE_SIXTEEN(0.5625);
        private double mRatio;

        AspectRatio(double ratio)
        {
            mRatio = ratio;
        }

        public final double getRatio()
        {
            return mRatio;
        }
    }

    /**
     * Share of the space above the toolbar given to the details overlay, kept in [0, 1]; the rest
     * becomes bottom padding, so 1 means no padding.
     */
    float detailsHeightRatio = 1f;

    public BaseCarouselLayout(Context context)
    {
        super(context);
        init();
    }

    public BaseCarouselLayout(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        init();
    }

    public BaseCarouselLayout(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        init();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public BaseCarouselLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes)
    {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    public void setProgrammeImageUrlProvider(ImageUrlFactory provider)
    {
        this.imageUrlProvider = provider;
    }

    private void init()
    {
        // Children may draw outside this frame and its padding.
        setClipChildren(false);
        setClipToPadding(false);
    }

    @Override
    protected void onFinishInflate()
    {
        super.onFinishInflate();

        // The pager is created in code rather than from XML, and its id comes from the subclass
        // through getViewPagerId.
        pager = new CarouselViewPager(getContext());
        pager.addOnPageChangeListener(this);
        pager.setId(getViewPagerId());
        LayoutParams viewPagerParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        viewPagerParams.gravity = Gravity.BOTTOM;
        pager.setLayoutParams(viewPagerParams);

        addView(pager);

        // The details overlay is inflated after the pager is added, so it is stacked above it.
        LayoutInflater.from(getContext()).inflate(R.layout.carousel_mask_item_details, this, true);
        detailsParent = (RelativeLayout) findViewById(R.id.details_parent);
        titleText = (SkyFontTextView) detailsParent.findViewById(R.id.programme_title);
        channelLogo = (ImageView) detailsParent.findViewById(R.id.channel_logo_image);
        paginationControl = (PaginationControl) detailsParent.findViewById(R.id.pagination_control);
        pager.addOnLayoutChangeListener(new OnLayoutChangeListener()
        {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom)
            {
                // Bottom padding = (height − toolbarHeight) × (1 − detailsHeightRatio); e.g. a
                // 600px pager, a 100px toolbar and ratio 0.75 give 500 − 375 = 125. The padding is
                // only reset when it differs, since setting it requests another layout.
                int desiredPadding = (v.getHeight() - toolbarHeight);

                int paddingBottom = (int) (desiredPadding - desiredPadding * detailsHeightRatio);
                if (detailsParent.getPaddingBottom() != paddingBottom)
                {
                    detailsParent.setPadding(detailsParent.getPaddingLeft(), detailsParent.getPaddingTop(), detailsParent.getPaddingRight(), paddingBottom);
                }
            }
        });

        // The dots get the general side padding and a bottom padding equal to the bottom metric of
        // the title's font.
        int padding = (int) getResources().getDimension(R.dimen.home_general_padding);
        Paint.FontMetricsInt fontMetrics = new Paint.FontMetricsInt();

        titleText.getPaint().getFontMetricsInt(fontMetrics);

        paginationControl.setPadding(padding, 0, padding, fontMetrics.bottom);
    }

    /**
     * Clamps the value to [0, 1], so 1.5 becomes 1 and −0.2 becomes 0. Layout is requested only
     * when the ratio changes, which lets the pager layout listener recompute the overlay padding.
     */
    public void setDetailsViewHeightResizePercentage(float percentage)
    {
        if (percentage < 0)
        {
            percentage = 0f;
        }
        else if (percentage > 1f)
        {
            percentage = 1f;
        }

        if (detailsHeightRatio != percentage)
        {
            this.detailsHeightRatio = percentage;
            requestLayout();
        }
    }

    /**
     * Must be called before setItems, which reads the adapter's items and counts. The pagination
     * control also becomes a page-change listener of the pager and builds its dots from this
     * adapter.
     */
    public void setAdapter(CarouselPagerAdapter<CollectionCell, CarouselItemView> adapter)
    {
        this.adapter = adapter;
        pager.setAdapter(adapter);
        pager.addOnPageChangeListener(paginationControl);
        paginationControl.setupDots(adapter);
    }

    public final void setItems(final List<CollectionCell> carouselItems)
    {
        // Before the first layout, a one-shot global layout listener is registered that removes
        // itself and then calls setItems again with the same list.
        if (!ViewCompat.isLaidOut(this))
        {
            getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener()
            {
                @Override
                public final void onGlobalLayout()
                {
                    getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    setItems(carouselItems);
                }
            });
        }
        else
        {
            if (carouselItems != null && !carouselItems.isEmpty())
            {
                CarouselPagerAdapter<CollectionCell, CarouselItemView> currentAdapter = adapter;
                // Only rebind when the items differ from those the adapter already shows.
                boolean changed = carouselItems.size() != currentAdapter.itemCount;
                if (!changed)
                {
                    // Compares each new item with the adapter's copy at the same index, offset by
                    // startPosition because a wrapped list begins with a copy of the last item.
                    for (int i = 0; i < currentAdapter.itemCount; i++)
                    {
                        if (!currentAdapter.items.get(currentAdapter.startPosition + i).equals(carouselItems.get(i)))
                        {
                            changed = true;
                            break;
                        }
                    }
                }

                if (changed)
                {
                    //Data changed
                    adapter.setItems(carouselItems);
                    // Dots are shown only for two or more items; a single item has no wrap-around
                    // and no pagination.
                    if (carouselItems.size() > 1)
                    {
                        paginationControl.setVisibility(VISIBLE);
                        paginationControl.setupDots(adapter);
                    }
                    else
                    {
                        paginationControl.setVisibility(GONE);
                    }
                    // After the refresh, the overlay is bound straight to the first item instead
                    // of waiting for a scroll callback.
                    pager.refreshCarousel();
                    bindItem(carouselItems.get(0));
                }
            }
            else
            {
                // A null or empty list leaves the adapter as it is and shows the placeholder image
                // behind the pager.
                pager.setBackgroundResource(R.drawable.placeholder_image);
            }

            // The pager is started in every laid-out case, including unchanged and empty lists.
            pager.start();
        }
    }

    /**
     * Ignores anything that is not a CollectionCell. For a CollectionCell it sets the title and
     * loads the channel logo from the landscape image data into channelLogo with Picasso.
     */
    private void bindItem(Object obj)
    {
        if (obj instanceof CollectionCell)
        {
            CollectionCell data = (CollectionCell) obj;

            titleText.setText(data.getTitle());

            ProgrammeImageData imageData = ImageUrlResolver.resolveImage(data.getMetadata(), imageUrlProvider,
                    CellLayout.Orientation.Landscape, true);
            UmaApplicationBase.getInstance().getPicasso().load(imageData.channelLogoUrl).into(channelLogo, null);
        }
    }

    @Override
    protected void onDetachedFromWindow()
    {
        super.onDetachedFromWindow();
        // The pager is paused whenever the view leaves the window; setItems starts it again.
        pager.pause();
    }

    @Override
    public final void onEvent()
    {
        // Carousel events also pause the pager.
        pager.pause();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        // Height always follows the width at 16:9, whatever heightMeasureSpec says; e.g. a width
        // of 1080px gives (int)(1080 / 1.7778) = 607. Children are measured with that height as an
        // upper bound.
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = (int) (width / AspectRatio.SIXTEEN_NINE.getRatio());
        int childHeightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.AT_MOST);
        measureChildren(widthMeasureSpec, childHeightMeasureSpec);

        setMeasuredDimension(width, height);
    }

    @Override
    public final void onPageScrolled(int position, float v, int i)
    {
        // This equals (2v − 1)²: alpha is 1 at rest, drops to 0 halfway through a swipe and climbs
        // back to 1; e.g. v = 0.25 gives 0.25.
        detailsAlpha = 4 * (float) Math.pow(v, 2) - 4 * v + 1;
        post(alphaUpdater);

        CollectionCell collectionCell;
        // The overlay switches to the next page's item at the halfway point, while it is fully
        // faded out.
        if (v < 0.5)
        {
            collectionCell = adapter.getItem(position);
        }
        else
        {
            collectionCell = adapter.getItem(position + 1);
        }

        if (currentItem == null || !currentItem.equals(collectionCell))
        {
            currentItem = collectionCell;
            bindItem(currentItem);
        }
    }

    @Override
    public final void onPageSelected(int position)
    {

    }

    @Override
    public final void onPageScrollStateChanged(int state)
    {

    }

    protected abstract int getViewPagerId();

    public void setToolbarHeight(int toolbarHeight)
    {
        this.toolbarHeight = toolbarHeight;
    }
}
