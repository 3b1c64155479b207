/*
 * Adapts the QmsView calls of the homepage presenters to a HomeFragment, which is both the
 * fragment that is shown and the CollectionView that receives cells, messages, progress and action
 * updates. showMenu creates that fragment. Until showMenu has run, the forwarding methods do
 * nothing because the view is null, and getFragmentManager cannot be used. Whether the fragment is
 * put on screen depends on the controller given through setController and on the navigator field,
 * which must be assigned before showMenu whenever a controller is present.
 */
package com.welravel.uma.app.homepage.dashboard;

import android.content.Context;
import android.support.v4.app.FragmentManager;
import android.view.View;

import com.welravel.skyq.R;
import com.welravel.uma.app.buttons.actions.ActionButton;
import com.welravel.uma.app.buttons.actions.ContextUtils;
import com.welravel.uma.app.common.collectionview.CellLayout;
import com.welravel.uma.app.common.collectionview.CollectionItem;
import com.welravel.uma.app.common.collectionview.CollectionView;
import com.welravel.uma.app.disconnected.DisconnectedPresenter;
import com.welravel.uma.app.homepage.HomeFragment;
import com.welravel.uma.app.navigation.BaseNavigationPresenter;
import com.welravel.uma.app.navigation.NavMenu;
import com.welravel.uma.app.navigation.NavigationController;
import com.welravel.uma.app.qms.common.QmsView;

import java.util.List;

/**
 * Intermediate view class.  This is responsible for managing the main UMA dashboard.
 */
public final class HomepageView implements QmsView {
    public HomeFragment homeFragment;
    public CollectionView view;
    public Context context;
    public NavigationController controller;
    public BaseNavigationPresenter navigator;

    /**
     * Creates a new UMA dashboard view.
     * @param context used to resolve message strings.
     */
    public HomepageView(final Context context) {
        this.context = context;
    }

    @Override
    public final void showMenu(final NavMenu navigationMenu) {
        // Each call builds a new fragment and replaces the one held before, so later messages,
        // cells and action updates go to the newest fragment.
        homeFragment = new HomeFragment();
        view = homeFragment;
        // The fragment is shown only when a controller is set and its active presenter is not a
        // DisconnectedPresenter. Otherwise it is still kept as the view but is not displayed.
        if (controller != null && !controller.isPresenterOfType(DisconnectedPresenter.class)) {
            navigationMenu.setSubtitle("");
            navigator.showContentFragment(homeFragment);
        }
    }

    @Override public final void openMenu(final NavMenu menu) {
        showMenu(menu);
    }

    @Override public final void showMenuConditionally(final NavMenu menu, final boolean unused) {
        // The menu is shown only when the flag is true. False leaves the current fragment and view
        // untouched.
        if (unused) {
            showMenu(menu);
        }
    }

    @Override
    public final void showMessage(int messageResource) {
        if (null != view) {
            // Both strings are looked up from resources through the stored context. The retry
            // action reloads the content of the fragment created by showMenu.
            view.showAction(context.getString(messageResource), context.getString(R.string.retry), new View.OnClickListener() {
                @Override public void onClick(final View view) {
                    homeFragment.reloadContent();
                }
            });
        }
    }

    @Override
    public final void onUmaActionStarted(ActionButton button) {
        if (view != null) {
            view.onUmaActionStarted(button);
        }
    }

    @Override
    public final void onUmaActionCompleted(boolean success, ActionButton button) {
        if (view != null) {
            view.onUmaActionCompleted(success, button);
        }
    }

    @Override
    public final void hideLoading() {
        if (view != null) {
            view.hideProgress();
        }
    }

    @Override
    public final void refresh() {
        if (view != null) {
            view.refreshCells();
        }
    }

    @Override public final Context getContext() {
        return context;
    }

    @Override public final FragmentManager getFragmentManager() {
        // Requires showMenu to have run first, since it reads the fragment manager from the view
        // that showMenu created.
        return view.getFragmentManager();
    }

    /**
     * Sets the navigation controller used to check the active presenter.
     *
     * @param controller the navigation controller
     */
    @Override
    public final void setController(NavigationController controller) {
        this.controller = controller;
    }

    @Override
    public final void showCollection(CellLayout model, List<CollectionItem> collection) {
        if (view != null) {
            view.<CollectionItem>setCells(model, collection);
        }
    }

    @Override public final Context getApplicationContext() {
        return ContextUtils.getAppContext();
    }
}
