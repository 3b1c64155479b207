/*
 * Provides the string resource id for the no-content error as a boxed Integer. Callers receive the
 * id, not the text, and must resolve it through a Context themselves.
 */
package com.welravel.uma.app.di.homepage;

import com.welravel.skyq.R;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class NoContentMessageFactory implements Factory<Integer> {
  private final HomepageModule module;

  @Override
  public Integer get() {
    return Preconditions.checkNotNull(
        Integer.valueOf(R.string.no_content_error_message),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Integer> create(HomepageModule module) {
    return new NoContentMessageFactory(module);
  }

  private NoContentMessageFactory(HomepageModule module) {
    assert module != null;
    this.module = module;
  }
}
