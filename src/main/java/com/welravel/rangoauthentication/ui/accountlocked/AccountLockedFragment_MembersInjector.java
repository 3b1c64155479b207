/*
 * Fills the three injected fields of an AccountLockedFragment. The create method captures one
 * provider per field, and injectMembers assigns a value from each provider straight to the
 * fragment's fields in turn. Because of this direct assignment, those fields must stay visible
 * from this package.
 */
package com.welravel.rangoauthentication.ui.accountlocked;

import android.support.v4.app.FragmentManager;

import com.welravel.rangoauthentication.util.FocusHelper;

import javax.inject.Provider;

public final class AccountLockedFragment_MembersInjector
    implements dagger.MembersInjector<AccountLockedFragment> {
  private final Provider<AccountLockedContract.Presenter> presenterProvider;
  private final Provider<FragmentManager> fragmentManagerProvider;
  private final Provider<FocusHelper> viewHelperProvider;

  private AccountLockedFragment_MembersInjector(Provider<AccountLockedContract.Presenter> presenterProvider,
      Provider<FragmentManager> fragmentManagerProvider,
                                               Provider<FocusHelper> viewHelperProvider) {
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
    assert fragmentManagerProvider != null;
    this.fragmentManagerProvider = fragmentManagerProvider;
    assert viewHelperProvider != null;
    this.viewHelperProvider = viewHelperProvider;
  }

  @Override
  public void injectMembers(AccountLockedFragment instance) {
    // A null fragment is rejected before any provider is called, so no presenter is built for it.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each call asks the providers again, so injecting the same fragment twice replaces its
    // presenter with whatever the provider returns next.
    instance.presenter = presenterProvider.get();
    instance.fragmentManager = fragmentManagerProvider.get();
    instance.viewHelper = viewHelperProvider.get();
  }

  public static dagger.MembersInjector<AccountLockedFragment> create(Provider<AccountLockedContract.Presenter> presenterProvider,
                                                              Provider<FragmentManager> fragmentManagerProvider,
                                                              Provider<FocusHelper> viewHelperProvider) {
    return new AccountLockedFragment_MembersInjector(presenterProvider, fragmentManagerProvider, viewHelperProvider);
  }
}
