/*
 * Navigation presenter for the On Now rail, built from a GridCell model. push creates it through
 * the NavigationFactory and installs it on a controller. Each activation re-registers it through
 * UmaApplicationBase, and setInactive unregisters it; a menu titled from the model is pushed only
 * on the first activation. When the menu is pushed it shows an OnNowFragment for the model's genre
 * options. Once that fragment is ready, the presenter copies the model's grid source and programme
 * into it and runs the strip update if the fragment has already asked for one. Action callbacks go
 * to the current content fragment when there is one.
 */
package com.welravel.uma.app.homepage.rail.onnow;

import android.content.Context;

import com.welravel.uma.UmaApplicationBase;
import com.welravel.uma.app.box.AppFeatures;
import com.welravel.uma.app.buttons.actions.ActionButton;
import com.welravel.uma.app.buttons.actions.ActionHost;
import com.welravel.uma.app.buttons.actions.ContextUtils;
import com.welravel.uma.app.common.collectionview.CollectionView;
import com.welravel.uma.app.common.collectionview.GridCell;
import com.welravel.uma.app.common.factory.NavigationFactory;
import com.welravel.uma.app.images.ImageUrlFactory;
import com.welravel.uma.app.navigation.BaseNavigationPresenter;
import com.welravel.uma.app.navigation.NavMenu;
import com.welravel.uma.app.navigation.NavigationController;
import com.welravel.uma.app.navigation.UmaContentFragment;
import com.welravel.uma.app.programme.ItemTextFormatter;
import com.welravel.uma.app.qms.common.QmsItem;
import com.welravel.uma.ethan.api.common.rating.AgeRatingMapper;
import com.welravel.uma.gridview.interfaces.GridChannel;
import com.welravel.uma.gridview.interfaces.GridProgramme;
import com.welravel.uma.utils.date.CalendarProvider;
import com.welravel.uma.utils.date.DateFormatter;

import javax.annotation.Nonnull;

/**
 * Presenter for the On Now rail that shows an {@link OnNowFragment} when its menu is pushed.
 */
public final class OnNowSection extends BaseNavigationPresenter implements ActionHost {
    private static final String TAG = OnNowSection.class.getSimpleName();
    /**
     * Supplies the menu title, the genre options given to the fragment, and the grid source and
     * programme copied into it.
     */
    private final GridCell model;
    private CollectionView contentFragment;

    public OnNowSection(Context context, boolean allowHorizontalMenus, ImageUrlFactory imageUrlFactory, AppFeatures appFeatures, GridCell model, DateFormatter dateFormatter, ItemTextFormatter itemTextFormatter, CalendarProvider calendarProvider, AgeRatingMapper ratingMapper) {
        super(context, allowHorizontalMenus, imageUrlFactory, appFeatures, dateFormatter, itemTextFormatter, calendarProvider, ratingMapper);

        this.model = model;
    }

    public static void push(NavigationFactory navigationFactory, NavigationController navigationController, GridCell model) {
        OnNowSection onNowSection = navigationFactory.createOnNowRail(model);
        // setActive pushes the menu only through mController, so the controller is set before the
        // presenter is installed.
        onNowSection.setController(navigationController);
        navigationController.setPresenter(onNowSection);
    }

    @Override
    public final void setActive() {
        super.setActive();

        new StringBuilder().append(TAG).append(" is active");

        // mModel is created only on the first activation, so later activations push no second
        // menu; if no controller was set at that point, the menu is never pushed, since mModel is
        // no longer null.
        if (mModel == null) {
            mModel = new QmsItem(model.title);
            if (mController != null) {
                mController.pushMenu(mModel);
            }
        }

        // Runs on every activation, pairing with the unregister call in setInactive.
        UmaApplicationBase.reregister(this);
    }

    @Override
    public final void setInactive() {
        super.setInactive();

        new StringBuilder().append(TAG).append(" is inactive");

        UmaApplicationBase.unregisterFromBus(this);
    }

    @Override
    public final void onContentFragmentReady(UmaContentFragment contentFragment) {
        if (this.contentFragment != null) {
            this.contentFragment.hideProgress();
        }

        // The cast expects the ready fragment to be the OnNowFragment shown by handleMenuPushed;
        // any other fragment type throws ClassCastException.
        OnNowFragment onNowFragment = (OnNowFragment) contentFragment;

        GridChannel gridDelegate = model.gridSource;
        GridProgramme gridLayout = model.model.programme;
        // Assigns the package-private fields directly; both must be non-null for
        // updateProgrammeStrip to load anything.
        onNowFragment.gridDelegate = gridDelegate;
        onNowFragment.gridLayout = gridLayout;

        // Handles a strip request that came before the grid fields were set; a request that comes
        // later is loaded by OnNowFragment.showBackupDialog itself.
        if (onNowFragment.pendingUpdate) {
            onNowFragment.updateProgrammeStrip();
        }
    }

    @Override
    public final void handleMenuPushed(NavMenu active, int adapterPosition) {
        super.handleMenuPushed(active, adapterPosition);

        // model.options is the genre; a null value gives a fragment with no genre argument.
        OnNowFragment fragment = OnNowFragment.newInstance(model.options);
        // Kept so that getFragmentManager and the action callbacks can reach the fragment.
        contentFragment = fragment;
        if (contentFragment != null) {
            contentFragment.setHostState(this);
        }
        showContentFragment(fragment);
    }

    @Override
    public final void handleMenuPopped(NavMenu active, int adapterPosition) {
        super.handleMenuPopped(active, adapterPosition);
    }

    @Override
    public final android.content.Context getContext() {
        return mContext;
    }

    @Override
    public final android.support.v4.app.FragmentManager getFragmentManager() {
        // Needs handleMenuPushed to have run first; before that contentFragment is null and this
        // throws.
        return contentFragment.getFragmentManager();
    }

    @Override
    public final void onUmaActionStarted(@Nonnull ActionButton actionButton) {
        // Actions that start before any fragment has been pushed are dropped.
        if (contentFragment != null) {
            contentFragment.onUmaActionStarted(actionButton);
        }
    }

    @Override
    public final void onUmaActionCompleted(boolean showBackupDialog, @Nonnull ActionButton actionButton) {
        if (contentFragment != null) {
            contentFragment.onUmaActionCompleted(showBackupDialog, actionButton);
        }
    }

    @Override
    public final Context getApplicationContext() {
        // Returns the process-wide context from ContextUtils, not the mContext given to the
        // constructor.
        return ContextUtils.getAppContext();
    }
}
