/*
 * When run, drops the bitmap from the fade controller's header image view; setting null empties
 * the view but does not remove it.
 */
package com.welravel.uma.app.common.collectionview;

/**
 * Clears the header image's bitmap.
 */
final class ClearHeaderImageRunnable implements Runnable {
    final HeaderFadeController controller;

    ClearHeaderImageRunnable(HeaderFadeController controller) {
        this.controller = controller;
    }

    @Override
    public final void run() {
        this.controller.imageView.setImageBitmap(null);
    }
}
