/*
 * Supplies a new, empty CompositeDisposable on every get call, so separate consumers never receive
 * the same subscription container.
 */
package com.welravel.rangoauthentication.module;

public final class CompositeDisposableFactory implements dagger.internal.Factory<io.reactivex.disposables.CompositeDisposable> {
  private final DefaultModule module;

  private CompositeDisposableFactory(DefaultModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public io.reactivex.disposables.CompositeDisposable get() {
    // Because each call returns a fresh instance, disposing one consumer's subscriptions leaves
    // the others running.
    return dagger.internal.Preconditions.checkNotNull(
        new io.reactivex.disposables.CompositeDisposable(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static dagger.internal.Factory<io.reactivex.disposables.CompositeDisposable> create(DefaultModule module) {
    return new CompositeDisposableFactory(module);
  }
}
