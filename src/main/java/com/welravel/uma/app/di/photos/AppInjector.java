/*
 * Declares the single call that fills in the injected members of a PhotosFragment.
 */
package com.welravel.uma.app.di.photos;

import com.welravel.uma.app.photos.PhotosFragment;

public interface AppInjector {

  void inject(PhotosFragment photosFragment);

}
