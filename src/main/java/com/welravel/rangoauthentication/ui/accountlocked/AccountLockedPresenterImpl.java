/*
 * Receives back clicks from the account locked fragment's listener and answers them by calling
 * onCleared on its view callbacks; all other lifecycle behaviour comes from AuthPresenter.
 */
package com.welravel.rangoauthentication.ui.accountlocked;

import com.welravel.rangoauthentication.coordinator.SchedulerProvider;
import com.welravel.rangoauthentication.network.RangoRequestClient;
import com.welravel.rangoauthentication.uimodel.RangoUiEntity;

/**
 * Adds back handling on top of AuthPresenter; the first constructor argument is also kept as
 * viewCallbacks.
 */
public final class AccountLockedPresenterImpl extends com.welravel.rangoauthentication.ui.form.AuthPresenter
    implements AccountLockedContract.Presenter {
  private final com.welravel.rangoauthentication.ui.form.Contract.ViewCallbacks viewCallbacks;

  public AccountLockedPresenterImpl(com.welravel.rangoauthentication.ui.form.Contract.ViewCallbacks view,
                                    SchedulerProvider uiProvider, RangoRequestClient requestClient,
                                    io.reactivex.disposables.CompositeDisposable disposables, RangoUiEntity uiEntity,
                                    com.welravel.rangoauthentication.ui.form.Contract.PageView pageView) {
    super(view, uiProvider, requestClient, disposables, uiEntity, pageView);
    this.viewCallbacks = view;
  }

  @Override
  public void onBackClicked() {
    // onCleared is the only effect of a back click; this class performs no navigation of its own.
    viewCallbacks.onCleared();
  }
}
