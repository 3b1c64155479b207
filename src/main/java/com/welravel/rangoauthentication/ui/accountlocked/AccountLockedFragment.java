/*
 * Shows the account locked screen. newInstance stores the UI entity in the arguments bundle, and
 * onCreate reads it back and injects the presenter and helpers through the inherited dependencies
 * object. onViewCreated then wires the back button to the presenter. showError fills the message
 * view with text taken from a string resource, the key or the raw message. Injection happens in
 * onCreate before the view exists, so the presenter is already set when the back listener is
 * attached.
 */
package com.welravel.rangoauthentication.ui.accountlocked;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.welravel.rangoauthentication.R;
import com.welravel.rangoauthentication.uimodel.RangoUiEntity;
import com.welravel.rangoauthentication.util.FocusHelper;

import javax.inject.Inject;

public final class AccountLockedFragment extends com.welravel.rangoauthentication.ui.form.BaseFormFragment
    implements com.welravel.rangoauthentication.ui.form.Contract.PageView {
  @Inject public AccountLockedContract.Presenter presenter;
  @Inject public FragmentManager fragmentManager;
  @Inject public FocusHelper viewHelper;

  public static AccountLockedFragment newInstance(RangoUiEntity entity) {
    AccountLockedFragment addAccountFragment = new AccountLockedFragment();
    Bundle bundle = new Bundle();
    // The same key is read in onCreate; renaming one without the other leaves the injected entity
    // null.
    bundle.putParcelable("RANGO_UI_ENTITY_KEY", entity);
    addAccountFragment.setArguments(bundle);
    return addAccountFragment;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Only a missing bundle throws; a bundle that lacks the entity still reaches inject with a
    // null entity.
    if (getArguments() == null) {
      throw new IllegalArgumentException("RangoUiEntity cannot be null");
    } else {
      RangoUiEntity entity = getArguments().getParcelable("RANGO_UI_ENTITY_KEY");
      dependencies.inject(this, entity);
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater,
      ViewGroup container,
      Bundle savedInstanceState) {
    // attachToRoot is false because the fragment manager attaches the returned view to the
    // container itself.
    return inflater.inflate(R.layout.account_locked_fragment, container, false);
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    Button backButton = view.findViewById(R.id.account_locked_back_button);
    backButton.setOnClickListener(new BackClickListener(this));
    // Routes the Enter key to the back button, so keyboard users reach the same presenter call as
    // a tap.
    FocusHelper.bindEnterKey(view, backButton);
  }

  @Override
  protected com.welravel.rangoauthentication.ui.form.Contract.Lifecycle getPresenter() {
    return presenter;
  }

  @Override
  public void showError(String firstMessage, String secondMessage, String key) {
    // Does nothing when the view is gone, for example after onDestroyView, so late errors are
    // dropped.
    if (getView() != null) {
      TextView error = getView().findViewById(R.id.account_locked_message);
      error.setVisibility(View.VISIBLE);

      // Prefer the string resource for secondMessage, then key, then secondMessage itself.
      String resource = getStringResource(secondMessage);
      // Example: with no resource for secondMessage, key "" and secondMessage "Locked", the text
      // becomes "Locked"; firstMessage is never shown.
      if (resource != null) {
        key = resource;
      } else if (TextUtils.isEmpty(key)) {
        key = secondMessage;
      }
      error.setText(key);
    }
  }
}
