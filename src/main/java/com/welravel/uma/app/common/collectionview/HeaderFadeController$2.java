package com.welravel.uma.app.common.collectionview;

import com.welravel.uma.app.images.ProgrammeImageData;

/**
 * Loads the programme image into the header through the image loader, using a fade transformation.
 */
final class HeaderFadeController$2 implements Runnable {
    final HeaderFadeController this$0;

    final ProgrammeImageData val$imageData;

    HeaderFadeController$2(HeaderFadeController self, ProgrammeImageData imageData) {
        this.this$0 = self;
        this.val$imageData = imageData;
    }

    @Override
    public final void run() {
        // The transformation is built from the header image's resources, so the image view must
        // exist when this runs.
        final com.welravel.uma.app.images.FadeTransformation transformation = new com.welravel.uma.app.images.FadeTransformation(this.this$0.imageView.getResources());
        this.this$0.picasso.load(val$imageData.imageUrl).transform(transformation).into(this.this$0.imageView, null);
    }
}
