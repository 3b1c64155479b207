/*
 * Declares the single call that fills in the injected members of a PhotosSlideShowFragment.
 */
package com.welravel.uma.app.di.photos;

import com.welravel.uma.app.photos.PhotosSlideShowFragment;

public interface ListInjector {

  void inject(PhotosSlideShowFragment photosSlideShowFragment);
}
