/*
 * Contract for the view that hosts the navigation menu: content fragments, background, top
 * padding, logo and title.
 */
package com.welravel.uma.app.navigation;

import android.support.v4.app.Fragment;

public interface NavMenuView extends MenuFragment.MenuStateListener {

    void refresh();

    void showFragment(Fragment fragment);

    void setBackgroundResource(int resId);

    void setTopPadding(int dimensionResId);

    void setLogoResource(int logoId);

    void setTitle(String title);

    void showTitle();
}
