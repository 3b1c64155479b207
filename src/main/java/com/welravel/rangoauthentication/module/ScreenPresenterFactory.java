package com.welravel.rangoauthentication.module;

import com.welravel.rangoauthentication.core.SchedulerProvider;
import com.welravel.rangoauthentication.core.callbacks.AuthCallbacks;
import com.welravel.rangoauthentication.network.RangoRequestClient;
import com.welravel.rangoauthentication.ui.common.AuthPresenter;
import com.welravel.rangoauthentication.ui.form.Contract;

import javax.inject.Provider;

/**
 * Same wiring as AccountLockedPresenterFactory, but it yields a plain AuthPresenter typed as
 * Contract.Lifecycle.
 */
public final class ScreenPresenterFactory
    implements a.a.b_2<Contract.Lifecycle> {
  private final FragmentArgs args;
  private final Provider<AuthCallbacks> repositoryProvider;
  private final Provider<SchedulerProvider> preferencesProvider;
  private final Provider<RangoRequestClient> networkClientProvider;
  private final Provider<io.reactivex.disposables.a_2> disposablesProvider;

  private ScreenPresenterFactory(FragmentArgs args,
      Provider<AuthCallbacks> repositoryProvider,
      Provider<SchedulerProvider> preferencesProvider,
      Provider<RangoRequestClient> networkClientProvider,
      Provider<io.reactivex.disposables.a_2> disposablesProvider) {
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
    // A new AuthPresenter is built on every call, so callers wanting one shared presenter must
    // hold on to the first result.
    return a.a.d.a(
        new AuthPresenter(repositoryProvider.get(), preferencesProvider.get(),
            networkClientProvider.get(), disposablesProvider.get(), args.entity, args.component),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static a.a.b_2<Contract.Lifecycle> create(FragmentArgs args,
      Provider<AuthCallbacks> repositoryProvider,
      Provider<SchedulerProvider> preferencesProvider,
      Provider<RangoRequestClient> networkClientProvider,
      Provider<io.reactivex.disposables.a_2> disposablesProvider) {
    return new ScreenPresenterFactory(
        args,
        repositoryProvider,
        preferencesProvider,
        networkClientProvider,
        disposablesProvider);
  }
}
