/*
 * Loads the header image when run. It builds a fade transformation from the header view's
 * resources and asks the controller's Picasso instance to load the image URL into that view. Each
 * run starts a new request, and no callback is passed, so completion is not observed.
 */
package com.welravel.uma.app.common.collectionview;

import com.welravel.uma.app.images.ProgrammeImageData;

/**
 * Loads the programme image into the header through the image loader, using a fade transformation.
 */
final class LoadHeaderImageRunnable implements Runnable {
    final HeaderFadeController controller;

    final ProgrammeImageData imageData;

    LoadHeaderImageRunnable(HeaderFadeController controller, ProgrammeImageData imageData) {
        this.controller = controller;
        this.imageData = imageData;
    }

    @Override
    public final void run() {
        // The transformation is built from the header image's resources, so the image view must
        // exist when this runs.
        final com.welravel.uma.app.images.FadeTransformation transformation = new com.welravel.uma.app.images.FadeTransformation(this.controller.imageView.getResources());
        this.controller.picasso.load(imageData.imageUrl).transform(transformation).into(this.controller.imageView, null);
    }
}
