/*
 * Declares the operations a screen uses to drive the toolbar: background gradient and alpha, menu,
 * drawer and logo clicks, back title visibility, the drawer slide animation and layout callbacks.
 * ToolbarPresenter implements it, and its nested ContractProvider hands it out.
 */
package com.welravel.uma.app.toolbar;

import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.ActionMenuView;
import android.view.Menu;
import android.view.View;
import android.view.ViewTreeObserver;

public interface ToolbarContract {
    /**
     * In ToolbarPresenter this sets the layout mode that most other calls check, so it has to run
     * first.
     */
    void configure();

    void setBackgroundGradient(final int key, final View view);

    void setBackgroundAlpha(final float alpha);

    Menu getMenu();

    void setMenuItemClickListener(final ActionMenuView.OnMenuItemClickListener listener);

    void setDrawerIconClickListener(final View.OnClickListener listener, final DrawerLayout drawer);

    /**
     * Takes the number of fragments in the history; ToolbarPresenter handles two or more
     * differently from fewer.
     */
    void updateNavigation(final int fragmentHistoryCount);

    void setLogoClickListener(final View.OnClickListener listener);

    void setBackClickListener(final View.OnClickListener listener);

    void setBackTitle(String title);

    void showBackTitle();

    void hideBackTitle();

    void hideBackTitleView();

    void onDrawerSlide(boolean overrideTitle, float slideOffset, float translation);

    void updateBackTitle(boolean show, boolean overrideTitle);

    void updateDrawerState(int fragmentHistoryCount);

    void setTitle(String title);

    boolean isDrawerOpen();

    void hideToolbar();

    void showToolbar();

    void setLogoResource(int logoResourceId);

    /**
     * Detaches the height listener from the current toolbar and attaches it again.
     */
    void refreshLayoutListener();

    void setDrawerListener(DrawerListener drawerListener);

    void setDrawerIconDescription(int contentDescriptionId);

    void addLayoutListener(ViewTreeObserver.OnGlobalLayoutListener listener);

    /**
     * Told when the drawer opens or closes; ToolbarPresenter calls it from its bus event handlers,
     * and only in the tablet layout.
     */
    interface DrawerListener {
        void onDrawerOpened();

        void onDrawerClosed();
    }
}
