/*
 * Provides the image loader for the captcha screen.
 */
package com.welravel.rangoauthentication.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.welravel.rangoauthentication.util.ImageLoader;
import com.welravel.rangoauthentication.util.PicassoImageLoader;

public final class ViewControllerProvider implements Factory<ImageLoader> {
  private final ViewBindingModule module;

  private ViewControllerProvider(ViewBindingModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public ImageLoader get() {
    // Each get creates a new PicassoImageLoader bound to the module's Context. It also receives
    // the listener, which is the LoginView that RangoInjectorImpl placed in this module.
    return Preconditions.checkNotNull(
        new PicassoImageLoader(module.context, module.listener),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ImageLoader> create(ViewBindingModule module) {
    return new ViewControllerProvider(module);
  }
}
