/*
 * Builds an AccountLockedContract.Presenter on demand for dependency injection. The static create
 * method captures one FragmentArgs and four providers. Each get call then pulls a value from every
 * provider and passes them to a new AccountLockedPresenterImpl, together with the entity and page
 * view held in the args. Screen-specific values come from FragmentArgs, and the services come from
 * the providers.
 */
package com.welravel.rangoauthentication.module;

import com.welravel.rangoauthentication.coordinator.SchedulerProvider;
import com.welravel.rangoauthentication.coordinator.SignInContract;
import com.welravel.rangoauthentication.network.RangoRequestClient;
import com.welravel.rangoauthentication.ui.accountlocked.AccountLockedContract;
import com.welravel.rangoauthentication.ui.accountlocked.AccountLockedPresenterImpl;

import javax.inject.Provider;

public final class AccountLockedPresenterFactory implements dagger.internal.Factory<AccountLockedContract.Presenter> {
  private final FragmentArgs args;
  /**
   * Supplies the first presenter constructor argument, which AccountLockedPresenterImpl also keeps
   * as the view callbacks it notifies on back clicks.
   */
  private final Provider<SignInContract.AuthPresenter> repositoryProvider;
  private final Provider<SchedulerProvider> preferencesProvider;
  private final Provider<RangoRequestClient> networkClientProvider;
  private final Provider<io.reactivex.disposables.CompositeDisposable> disposablesProvider;

  private AccountLockedPresenterFactory(FragmentArgs args,
      Provider<SignInContract.AuthPresenter> repositoryProvider,
      Provider<SchedulerProvider> preferencesProvider,
      Provider<RangoRequestClient> networkClientProvider,
      Provider<io.reactivex.disposables.CompositeDisposable> disposablesProvider) {
    // These asserts run only when the JVM has assertions enabled; otherwise a null is stored here
    // and surfaces later as a NullPointerException inside get.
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
  public AccountLockedContract.Presenter get() {
    // A constructor result is never null, so this check cannot trip; each get call builds a
    // distinct presenter, and whether the services are shared depends on the providers.
    return dagger.internal.Preconditions.checkNotNull(
        new AccountLockedPresenterImpl(repositoryProvider.get(), preferencesProvider.get(),
            networkClientProvider.get(), disposablesProvider.get(), args.entity, args.component),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * The only way to obtain this factory, since the constructor is private.
   */
  public static dagger.internal.Factory<AccountLockedContract.Presenter> create(FragmentArgs args,
      Provider<SignInContract.AuthPresenter> repositoryProvider,
      Provider<SchedulerProvider> preferencesProvider,
      Provider<RangoRequestClient> networkClientProvider,
      Provider<io.reactivex.disposables.CompositeDisposable> disposablesProvider) {
    return new AccountLockedPresenterFactory(args,
        repositoryProvider,
        preferencesProvider,
        networkClientProvider,
        disposablesProvider);
  }
}
