/*
 * Click listener for the account locked back button that forwards each click to the fragment's
 * presenter.
 */
package com.welravel.rangoauthentication.ui.accountlocked;

import android.view.View;

final class BackClickListener implements View.OnClickListener {
  private final AccountLockedFragment fragment;

  @Override
  public void onClick(View v) {
    // Reads the presenter at click time, so it uses whatever injection last assigned rather than a
    // copy taken at construction.
    fragment.presenter.onBackClicked();
  }

  BackClickListener(AccountLockedFragment fragment) {
    this.fragment = fragment;
  }
}
