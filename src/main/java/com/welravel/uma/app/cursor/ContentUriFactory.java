/*
 * Supplies the downloads content Uri as a Dagger Factory: each get() reads it again from
 * ProviderUris and throws NullPointerException with the given message if that lookup returns null,
 * and instances come only from create().
 */
package com.welravel.uma.app.cursor;

import android.net.Uri;

import com.welravel.uma.contentprovider.ProviderUris;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ContentUriFactory implements Factory<Uri> {
  private final CursorModule module;

  private ContentUriFactory(CursorModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public Uri get() {
    return Preconditions.checkNotNull(
        ProviderUris.getDownloadsUri(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Uri> create(CursorModule module) {
    return new ContentUriFactory(module);
  }
}
