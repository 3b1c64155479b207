/*
 * Builds the form screen's Contract.Lifecycle presenter for injection. The create method captures
 * a FragmentArgs and four providers. Every get call draws one value from each provider and
 * constructs a new AuthPresenter from them, plus the args' entity and page view. It mirrors
 * AccountLockedPresenterFactory argument for argument and differs only in the class built and the
 * type exposed.
 */
package com.welravel.rangoauthentication.module;

import com.welravel.rangoauthentication.coordinator.SchedulerProvider;
import com.welravel.rangoauthentication.coordinator.SignInContract;
import com.welravel.rangoauthentication.network.RangoRequestClient;
import com.welravel.rangoauthentication.ui.form.AuthPresenter;
import com.welravel.rangoauthentication.ui.form.Contract;

import javax.inject.Provider;

public final class ScreenPresenterFactory
    implements dagger.internal.Factory<Contract.Lifecycle> {
  private final FragmentArgs args;
  private final Provider<SignInContract.AuthPresenter> repositoryProvider;
  private final Provider<SchedulerProvider> preferencesProvider;
  private final Provider<RangoRequestClient> networkClientProvider;
  private final Provider<io.reactivex.disposables.CompositeDisposable> disposablesProvider;

  private ScreenPresenterFactory(FragmentArgs args,
      Provider<SignInContract.AuthPresenter> repositoryProvider,
      Provider<SchedulerProvider> preferencesProvider,
      Provider<RangoRequestClient> networkClientProvider,
      Provider<io.reactivex.disposables.CompositeDisposable> disposablesProvider) {
    // Checked only when assertions are enabled; with them off a null provider is accepted and only
    // fails on the first get call.
    assert args != null;
    this.args = args;
    assert repositoryProvider != null;
    this.repositoryProvider = repositoryProvider;
    assert preferencesProvider != null;
    this.preferencesProvider = preferencesProvider;
    assert networkClientProvider != null;
    this.networkClientProvider = networkClientProvider;
    assert disposablesProvider != null;
    this.disposablesProvider = disposablesProvider;
  }

  @Override
  public Contract.Lifecycle get() {
    // Argument order must match the AuthPresenter constructor: the four provided services first,
    // then the entity, then the page view; each call yields a separate presenter instance.
    return dagger.internal.Preconditions.checkNotNull(
        new AuthPresenter(repositoryProvider.get(), preferencesProvider.get(),
            networkClientProvider.get(), disposablesProvider.get(), args.entity, args.component),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Sole entry point, since the constructor is private; the args object is held by reference, so
   * later changes to its fields affect later get calls.
   */
  public static dagger.internal.Factory<Contract.Lifecycle> create(FragmentArgs args,
      Provider<SignInContract.AuthPresenter> repositoryProvider,
      Provider<SchedulerProvider> preferencesProvider,
      Provider<RangoRequestClient> networkClientProvider,
      Provider<io.reactivex.disposables.CompositeDisposable> disposablesProvider) {
    return new ScreenPresenterFactory(
        args,
        repositoryProvider,
        preferencesProvider,
        networkClientProvider,
        disposablesProvider);
  }
}
