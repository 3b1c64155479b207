/*
 * One carousel page. setItem loads the item's landscape image into a main image with Picasso and a
 * fade transformation, and recycle cancels that load; the base class runs recycle on detach. A
 * click on the page hands the view to the bound item's handleSelected, and onOffsetChanged moves
 * the image vertically against the given offset.
 */
package com.welravel.uma.app.homepage.carousel;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.welravel.skyq.R;
import com.welravel.uma.UmaApplicationBase;
import com.welravel.uma.app.common.collectionview.CellLayout;
import com.welravel.uma.app.common.collectionview.CollectionCell;
import com.welravel.uma.app.images.FadeTransformation;
import com.welravel.uma.app.images.ImageUrlFactory;
import com.welravel.uma.app.images.ProgrammeImageData;
import com.welravel.uma.utils.ImageUrlResolver;

public class HomeCarouselItemLayout extends CarouselItemView implements View.OnClickListener, ParallaxListener
{
    private ImageView mainImage;
    private CollectionCell item;
    /**
     * Read in setItem when the image URLs are resolved, so it should be set before items are
     * bound.
     */
    private ImageUrlFactory imageUrlProvider;

    public HomeCarouselItemLayout(Context context)
    {
        super(context);
        initView();
    }

    public HomeCarouselItemLayout(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        initView();
    }

    public HomeCarouselItemLayout(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        initView();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public HomeCarouselItemLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes)
    {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }

    private void initView()
    {
        inflate(getContext(), R.layout.home_carousel_item_layout, this);
        mainImage = (ImageView) findViewById(R.id.main_image);
        // The whole page acts as its own click listener and forwards clicks to the item bound
        // last.
        setOnClickListener(this);
    }

    /**
     * Sets the provider used to build the programme image URLs.
     *
     * @param provider The provider to use
     */
    public void setProgrammeImageUrlProvider(ImageUrlFactory provider)
    {
        imageUrlProvider = provider;
    }

    @Override
    public final void setItem(CollectionCell data)
    {
        item = data;

        ProgrammeImageData imageData = ImageUrlResolver.resolveImage(data.getMetadata(), imageUrlProvider,
                CellLayout.Orientation.Landscape, true);

        FadeTransformation fadeTransformation = new FadeTransformation(getResources());

        // Picasso replaces any earlier request for mainImage with this one, so a reused view shows
        // only the latest item's image.
        UmaApplicationBase.getInstance().getPicasso().load(imageData.imageUrl).transform(fadeTransformation).into(mainImage, null);
    }

    @Override
    public final void recycle()
    {
        // Cancelling by target stops a load still in progress for a view that has left the window.
        UmaApplicationBase.getInstance().getPicasso().cancelRequest(mainImage);
    }

    @Override 
    public final void onOffsetChanged(float offset)
    {
        // The image moves up by the offset; e.g. an offset of 40 sets translationY to −40.
        mainImage.setTranslationY(-offset);
    }

    @Override
    public void onClick(View v)
    {
        item.handleSelected(v);
    }
}
