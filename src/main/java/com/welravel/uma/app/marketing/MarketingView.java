package com.welravel.uma.app.marketing;

import android.graphics.Bitmap;

/**
 * Defines the dialog fragment view which is used
 * to display the marketing message.
 */
public interface MarketingView {

    /**
     * Set the dialog's size to a value that displays the loaded image message
     * in the centre of the screen without unnecessary margins.
     */
    void setDialogSize();

    /**
     * Show the close button.
     */
    void showCloseButton();

    /**
     * Dismiss the screen.
     */
    void dismissDialog();

    /**
     * Show the image in the dialog.
     *
     * @param bitmap Promo image
     */
    void showImage(Bitmap bitmap);

    /**
     * Set the description associated with the promo image.
     *
     * @param description - content description for the image
     */
    void setImageDescription(String description);

    /**
     * Set redirect url for the image.
     *
     * @param redirectUrl - link opened when the image is clicked
     */
    void setRedirectUrl(String redirectUrl);

    /**
     * Loads the image in the view from the given URL.
     *
     * @param url - URL from where to get the promo image.
     */
    void loadImage(String url);
}
