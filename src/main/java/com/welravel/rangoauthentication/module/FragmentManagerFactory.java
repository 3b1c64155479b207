package com.welravel.rangoauthentication.module;

import android.support.v4.app.k;

/**
 * Hands back the fragment manager stored in FragmentArgs instead of creating one.
 */
public final class FragmentManagerFactory implements a.a.b_2<k> {
  private final FragmentArgs args;

  private FragmentManagerFactory(FragmentArgs args) {
    assert args != null;
    this.args = args;
  }

  @Override
  public k get() {
    // A null fragmentManager in FragmentArgs is rejected here with the given message rather than
    // being returned.
    return a.a.d.a(args.fragmentManager,  "Cannot return null from a non-@Nullable @Provides method");
  }

  public static a.a.b_2<k> create(FragmentArgs args) {
    return new FragmentManagerFactory(args);
  }
}
