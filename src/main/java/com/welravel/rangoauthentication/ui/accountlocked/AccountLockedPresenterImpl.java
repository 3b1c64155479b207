package com.welravel.rangoauthentication.ui.accountlocked;

import com.welravel.rangoauthentication.coordinator.SchedulerProvider;
import com.welravel.rangoauthentication.network.RangoRequestClient;
import com.welravel.rangoauthentication.uimodel.RangoUiEntity;

/**
 * Adds back handling on top of AuthPresenter; the first constructor argument is also kept as
 * view3.
 */
public final class AccountLockedPresenterImpl extends com.welravel.rangoauthentication.ui.form.AuthPresenter
    implements AccountLockedContract.Presenter {
  private final com.welravel.rangoauthentication.ui.form.Contract.ViewCallbacks view3;

  public AccountLockedPresenterImpl(com.welravel.rangoauthentication.ui.form.Contract.ViewCallbacks view,
                                    SchedulerProvider uiProvider, RangoRequestClient requestClient,
                                    io.reactivex.disposables.CompositeDisposable disposables, RangoUiEntity uiEntity,
                                    com.welravel.rangoauthentication.ui.form.Contract.PageView view2) {
    super(view, uiProvider, requestClient, disposables, uiEntity, view2);
    // A separate reference is kept because onBackClicked uses view-callback methods on this object
    // directly.
    this.view3 = view;
  }

  @Override
  public void onBackClicked() {
    // Back just clears the view through the callbacks; the presenter does nothing else.
    view3.onCleared();
  }
}
