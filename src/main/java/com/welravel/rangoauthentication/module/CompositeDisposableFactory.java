package com.welravel.rangoauthentication.module;

/**
 * Every get() builds a new disposable container, so each presenter owns its own and disposing one
 * leaves the others alone.
 */
public final class CompositeDisposableFactory implements a.a.b_2<io.reactivex.disposables.a_2> {
  private final DefaultModule module;

  private CompositeDisposableFactory(DefaultModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public io.reactivex.disposables.a_2 get() {
    return a.a.d.a(
        new io.reactivex.disposables.a_2(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static a.a.b_2<io.reactivex.disposables.a_2> create(DefaultModule module) {
    return new CompositeDisposableFactory(module);
  }
}
