/*
 * Maps the QMS view contract onto a collection fragment. showMenu creates a new CollectionFragment
 * and keeps it as the current collection view. Each later call (messages, cells, progress,
 * refresh, action callbacks) is forwarded to that view. Until showMenu has run, these forwarding
 * calls do nothing because collectionView is null, and getFragmentManager needs showMenu to have
 * run first. The fragment is handed to the navigation presenter only when a controller is set and
 * it is not presenting a DisconnectedPresenter.
 */
package com.welravel.uma.app.qms.common;

import android.content.Context;
import android.support.v4.app.FragmentManager;

import com.welravel.uma.app.buttons.actions.ActionButton;
import com.welravel.uma.app.buttons.actions.ContextUtils;
import com.welravel.uma.app.common.collectionview.CellLayout;
import com.welravel.uma.app.common.collectionview.CollectionFragment;
import com.welravel.uma.app.common.collectionview.CollectionItem;
import com.welravel.uma.app.common.collectionview.CollectionView;
import com.welravel.uma.app.disconnected.DisconnectedPresenter;
import com.welravel.uma.app.navigation.BaseNavigationPresenter;
import com.welravel.uma.app.navigation.NavMenu;
import com.welravel.uma.app.navigation.NavigationController;

import java.util.List;

public final class QmsViewImpl implements QmsView {

    /**
     * The context
     */
    private final Context context;

    /**
     * The navigation presenter
     */
    private final BaseNavigationPresenter navigator;

    /**
     * Public and assigned through setController; showMenu reads it to decide whether the fragment
     * is displayed.
     */
    public NavigationController controller;

    private CollectionView collectionView;

    public QmsViewImpl(Context context, BaseNavigationPresenter navigator) {
        this.context = context;
        this.navigator = navigator;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void showMenu(NavMenu model) {

        final CollectionFragment fragment = new CollectionFragment();
        // The fragment becomes the target of later calls even when it is not shown below, so
        // showCollection and the other forwarding methods still reach it.
        collectionView = fragment;

        // With no controller, or while the disconnected presenter is active, the menu is not
        // displayed and its subtitle is left unchanged.
        if (controller != null && !controller.isPresenterOfType(DisconnectedPresenter.class)) {
            model.setSubtitle("");
            navigator.showContentFragment(fragment);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void openMenu(NavMenu model) {
        showMenu(model);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void showMenuConditionally(NavMenu model, boolean force) {
        // With force false nothing happens, and the current collection view stays in place.
        if (force) {
            showMenu(model);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setController(NavigationController controller) {
        this.controller = controller;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void showMessage(int resId) {
        if (collectionView != null) {
            collectionView.showTitle(context.getString(resId));
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onUmaActionStarted(ActionButton actionButton) {
        if (collectionView != null) {
            collectionView.onUmaActionStarted(actionButton);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onUmaActionCompleted(boolean success, ActionButton actionButton) {
        if (collectionView != null) {
            collectionView.onUmaActionCompleted(success, actionButton);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void refresh() {
        if (collectionView != null) {
            collectionView.refreshCells();
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void hideLoading() {
        if (collectionView != null) {
            collectionView.hideProgress();
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Context getContext() {
        return context;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public FragmentManager getFragmentManager() {
        // Precondition: showMenu must have run, because collectionView is not null-checked here as
        // it is in the other forwarding methods.
        return collectionView.getFragmentManager();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void showCollection(CellLayout cellLayout, List<CollectionItem> collection) {
        if (collectionView != null) {
            collectionView.setCells(cellLayout, collection);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Context getApplicationContext() {
        // Comes from ContextUtils, not from the context passed to the constructor.
        return ContextUtils.getAppContext();
    }
}
