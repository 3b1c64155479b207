/*
 * Presents one CellData as a single-cell collection screen. attach obtains the presenter from the
 * NavigationFactory, gives it the controller and activates it. setActive then pushes a QmsItem
 * menu named after the title, and handleMenuPushed creates a CollectionFragment and shows it as
 * content. Once the UI has attached that fragment, onContentFragmentReady fills it with a copy of
 * the data source wired to an action binder. While active, the presenter is registered on the
 * application bus, so DismissEvent posts show the progress indicator; setInactive removes that
 * registration.
 */
package com.welravel.uma.app.homepage.presenter;

import android.content.Context;
import android.support.v4.app.FragmentManager;

import com.welravel.uma.UmaApplicationBase;
import com.welravel.uma.app.box.AppFeatures;
import com.welravel.uma.app.buttons.actions.ActionButton;
import com.welravel.uma.app.buttons.actions.ActionHost;
import com.welravel.uma.app.buttons.actions.ContextUtils;
import com.welravel.uma.app.common.collectionview.CellData;
import com.welravel.uma.app.common.collectionview.CellLayout;
import com.welravel.uma.app.common.collectionview.CollectionCell;
import com.welravel.uma.app.common.collectionview.CollectionFragment;
import com.welravel.uma.app.common.collectionview.CollectionView;
import com.welravel.uma.app.common.factory.NavigationFactory;
import com.welravel.uma.app.events.DismissEvent;
import com.welravel.uma.app.images.ImageUrlFactory;
import com.welravel.uma.app.navigation.BaseNavigationPresenter;
import com.welravel.uma.app.navigation.NavMenu;
import com.welravel.uma.app.navigation.NavigationController;
import com.welravel.uma.app.navigation.UmaContentFragment;
import com.welravel.uma.app.programme.ItemTextFormatter;
import com.welravel.uma.app.qms.common.QmsItem;
import com.welravel.uma.app.qms.common.presenters.catfeed.actions.CatFeedActionBinder;
import com.welravel.uma.ethan.api.common.rating.AgeRatingMapper;
import com.welravel.uma.utils.date.CalendarProvider;
import com.welravel.uma.utils.date.DateFormatter;

import java.util.ArrayList;
import java.util.List;

/**
 * Handles QMS component feeds.
 */
public class HomepageController extends BaseNavigationPresenter implements ActionHost {

    private static final String TAG = HomepageController.class.getSimpleName();
    private final String title;
    private final CellData dataSource;
    private CollectionView collectionView;

    public HomepageController(final Context context, final boolean isPhone, final ImageUrlFactory factory, final AppFeatures appFeatures, final CellData dataSource, final String title, final DateFormatter dateFormatter, final ItemTextFormatter itemTextFormatter, final CalendarProvider recordings, final AgeRatingMapper ageRatingMapper) {
        super(context, isPhone, factory, appFeatures, dateFormatter, itemTextFormatter, recordings, ageRatingMapper);
        this.dataSource = dataSource;
        this.title = title;
    }

    public static void attach(final NavigationFactory factory, final NavigationController controller, final CellData dataSource) {
        final HomepageController ret = factory.navigationForCollectionEntry(dataSource);
        // The controller is set before activatePresenter so that the presenter is already wired to
        // it when it becomes active and pushes its menu.
        ret.setController(controller);
        controller.activatePresenter(ret);
    }

    @Override
    public void handleMenuPushed(NavMenu menu, int index) {
        super.handleMenuPushed(menu, index);
        // The fragment is kept as the collection view and given this presenter as its host state
        // before it is shown, so that action updates and fragment manager lookups reach it.
        CollectionFragment fragment = new CollectionFragment();
        collectionView = fragment;
        if (null != collectionView) {
            collectionView.setHostState(this);
        }
        showContentFragment(fragment);
    }

    @Override
    public Context getContext() {
        return mContext;
    }

    @Override
    public FragmentManager getFragmentManager() {
        // Null until handleMenuPushed has stored a collection fragment.
        return collectionView == null ? null : collectionView.getFragmentManager();
    }

    @Override
    public void onUmaActionStarted(ActionButton button) {
        if (collectionView != null) {
            collectionView.onUmaActionStarted(button);
        }
    }

    @Override
    public void onUmaActionCompleted(boolean success, ActionButton button) {
        if (collectionView != null) {
            collectionView.onUmaActionCompleted(success, button);
        }
    }

    @Override
    public void setActive() {
        super.setActive();
        new StringBuilder().append(TAG).append(" is active");
        // The menu model is built and pushed only on the first activation. Later activations reuse
        // the existing model and push nothing.
        if (mModel == null) {
            mModel = new QmsItem(title);
            if (mController != null) {
                mController.pushMenu(mModel);
            }
        }
        // Registers on the bus each time the presenter becomes active. setInactive unregisters, so
        // bus events are handled only while active.
        UmaApplicationBase.reregister(this);
    }

    @Override
    public void setInactive() {
        super.setInactive();
        new StringBuilder().append(TAG).append(" is inactive");
        UmaApplicationBase.unregisterFromBus(this);
    }

    /**
     * Called when the UI has attached the contentFragment passed into {@link #handleMenuPushed(NavMenu, int)}
     */
    @Override
    public void onContentFragmentReady(UmaContentFragment fragment) {
        if (collectionView != null) {
            List<CollectionCell> cells = new ArrayList<CollectionCell>();
            // The binder takes the fragment manager of the collection view, which exists here
            // because this runs after the fragment from handleMenuPushed has been attached.
            CatFeedActionBinder binder = new CatFeedActionBinder(mContext, mIsPhone, getFragmentManager());
            dataSource.addSelectListener(binder);
            // The copy has its listeners cleared, so the binder is its only select listener. The
            // original data source also keeps the binder added just above, alongside any listeners
            // it already had.
            CellData localCopy = dataSource.copy();
            localCopy.listeners.clear();
            localCopy.addSelectListener(binder);
            cells.add(localCopy);
            // The single copied cell is shown under the presenter's title in a one-span landscape
            // layout.
            collectionView.<CollectionCell>setContent(CellLayout.landscapeSpan1(), title, cells);
        }
    }

    /**
     * Shows the progress indicator when the OTT items memory cache has changed.
     *
     * @param event the cache change event
     */
    @com.squareup.otto.Subscribe
    public void onOttItemsMemoryCacheChangedEvent(DismissEvent event) {
        // Ignored when the event is null or no collection fragment has been created yet.
        if (event != null && collectionView != null) {
            collectionView.showProgress();
        }
    }

    @Override
    public Context getApplicationContext() {
        return ContextUtils.getAppContext();
    }
}
