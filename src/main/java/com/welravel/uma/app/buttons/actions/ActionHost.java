/*
 * Deprecated host for actions: listener callbacks plus the context and fragment manager needed to
 * show dialogs.
 */
package com.welravel.uma.app.buttons.actions;

import android.content.Context;
import android.support.v4.app.FragmentManager;

@Deprecated
public interface ActionHost extends ActionListener {

    Context getContext();

    FragmentManager getFragmentManager();

    Context getApplicationContext();
}
