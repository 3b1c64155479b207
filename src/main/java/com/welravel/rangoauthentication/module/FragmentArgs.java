/*
 * Carries the per-screen values (page view, fragment manager and UI entity) that the module
 * factories read directly from its package-private fields when building presenters and handing out
 * the fragment manager.
 */
package com.welravel.rangoauthentication.module;

import android.support.v4.app.FragmentManager;

import com.welravel.rangoauthentication.ui.form.Contract;
import com.welravel.rangoauthentication.uimodel.RangoUiEntity;

public class FragmentArgs {

  Contract.PageView component;
  FragmentManager fragmentManager;
  RangoUiEntity entity;

  public FragmentArgs(Contract.PageView component, FragmentManager fragmentManager, RangoUiEntity
      entity) {
    this.component = component;
    this.fragmentManager = fragmentManager;
    this.entity = entity;
  }
}
