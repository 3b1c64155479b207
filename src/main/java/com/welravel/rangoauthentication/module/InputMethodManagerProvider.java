/*
 * Looks up the soft-keyboard service from the Context held in AndroidModule each time it is asked.
 */
package com.welravel.rangoauthentication.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

public final class InputMethodManagerProvider implements Factory<InputMethodManager> {
  private final AndroidModule module;

  private InputMethodManagerProvider(AndroidModule module) {
    assert module != null;
    this.module = module;
  }

  /**
   * The cast is needed because getSystemService returns Object. The Context is the one from the
   * first AuthInjectionTarget, since AndroidModule is built only once per component.
   */
  @Override
  public InputMethodManager get() {
    // A null result fails here instead of at the point of use.
    return Preconditions.checkNotNull(
        (InputMethodManager) module.context.getSystemService(Context.INPUT_METHOD_SERVICE),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<InputMethodManager> create(AndroidModule module) {
    return new InputMethodManagerProvider(module);
  }
}
