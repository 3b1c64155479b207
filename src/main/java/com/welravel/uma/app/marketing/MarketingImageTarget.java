package com.welravel.uma.app.marketing;

import android.graphics.Bitmap;

import com.welravel.uma.app.DeviceInfo;
import com.squareup.picasso.Target;

/**
 * Loads the campaign image into the view used to display the dialog.
 */
public final class MarketingImageTarget implements Target {

    /**
     * Gets the image load results; the target's width and height size the dialog.
     */
    MarketingView marketingView;

    int width;

    int height;

    /**
     * Constructor.
     *
     * @param marketingView - Marketing view this target is associated with.
     * @param provider      - provides the screen size.
     * @param defaultWidth  - default width to use for creating dialogFragment.
     */
    public MarketingImageTarget(final MarketingView marketingView,
                                final DeviceInfo provider,
                                final int defaultWidth) {
        this.marketingView = marketingView;
        // On a small screen the dialog takes the full screen width, otherwise the given default
        // width; the height always starts at the screen height.
        this.width = provider.isSmallScreen()
                ? provider.getScreenWidth() : defaultWidth;
        this.height = provider.getScreenHeight();
    }

    /**
     * Attaches the image to the dialog view,
     * and configures the dialogFragment's size.
     */
    @Override
    public void onPrepareLoad(final android.graphics.drawable.Drawable placeHolderDrawable) {
    }

    @Override
    public void onBitmapLoaded(final Bitmap bitmap, final com.squareup.picasso.Picasso.LoadedFrom from) {
        // Once loaded, the bitmap's own size replaces the defaults, so the dialog is resized to
        // fit the image before it is shown.
        width = bitmap.getWidth();
        height = bitmap.getHeight();
        marketingView.setDialogSize();
        marketingView.showImage(bitmap);
        marketingView.showCloseButton();
    }

    @Override
    public void onBitmapFailed(final android.graphics.drawable.Drawable errorDrawable) {
        // A failed load closes the dialog.
        marketingView.dismissDialog();
    }
}
