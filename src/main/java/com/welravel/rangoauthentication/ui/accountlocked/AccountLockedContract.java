/*
 * Presenter contract for the account locked screen, adding a back action to the shared form
 * lifecycle.
 */
package com.welravel.rangoauthentication.ui.accountlocked;

public final class AccountLockedContract {

  public interface Presenter extends com.welravel.rangoauthentication.ui.form.Contract.Lifecycle {
    void onBackClicked();
  }
}
