package com.welravel.uma.app.common.collectionview;

/**
 * Clears the header image's bitmap.
 */
final class HeaderFadeController$3 implements Runnable {
    final HeaderFadeController this$0;

    HeaderFadeController$3(HeaderFadeController self) {
        this.this$0 = self;
    }

    @Override
    public final void run() {
        this.this$0.imageView.setImageBitmap(null);
    }
}
