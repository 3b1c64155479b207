/*
 * Stateless enum factory whose get() returns AppModule.provideOttUri() and refuses null. create()
 * always gives the same INSTANCE.
 */
package com.welravel.uma.app.di;

import android.net.Uri;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public enum UriFactory implements Factory<Uri> {

  INSTANCE;

  @Override
  public final Uri get() {
    return Preconditions.checkNotNull(AppModule.provideOttUri(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Uri> create() {
    return INSTANCE;
  }
}
