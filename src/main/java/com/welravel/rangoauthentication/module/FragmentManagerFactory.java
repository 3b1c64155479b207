/*
 * Hands out the FragmentManager stored in a FragmentArgs, returning that same instance on every
 * get call.
 */
package com.welravel.rangoauthentication.module;

import android.support.v4.app.FragmentManager;

public final class FragmentManagerFactory implements dagger.internal.Factory<FragmentManager> {
  private final FragmentArgs args;

  private FragmentManagerFactory(FragmentArgs args) {
    assert args != null;
    this.args = args;
  }

  @Override
  public FragmentManager get() {
    // If FragmentArgs was built with a null manager, checkNotNull throws a NullPointerException
    // carrying this message instead of returning null.
    return dagger.internal.Preconditions.checkNotNull(args.fragmentManager,  "Cannot return null from a non-@Nullable @Provides method");
  }

  public static dagger.internal.Factory<FragmentManager> create(FragmentArgs args) {
    return new FragmentManagerFactory(args);
  }
}
