/*
 * Presents the home menu by joining a LiveSportsPresenter, which does the loading, to a
 * HomepageView, which holds the view state. The constructor makes this object the view state's
 * navigator and gives the collection presenter the handler's empty-content message. On activation,
 * setActive builds the model from the handler's content URI the first time, then replays a menu
 * click for the selected index. On deactivation, setInactive releases the handler's loaders and
 * clears the view, controller and fragment held in the shared state. When a HomeFragment becomes
 * ready, its sync receiver and sync task are pointed at the same handler, and setController hands
 * the controller to both the cell presenter and the view state.
 */
package com.welravel.uma.app.homepage;

import android.content.Context;

import com.welravel.skyq.R;
import com.welravel.uma.analytics.SessionIdSource;
import com.welravel.uma.app.box.AppFeatures;
import com.welravel.uma.app.homepage.dashboard.HomepageView;
import com.welravel.uma.app.images.ImageUrlFactory;
import com.welravel.uma.app.navigation.BaseNavigationPresenter;
import com.welravel.uma.app.navigation.NavMenu;
import com.welravel.uma.app.navigation.NavigationController;
import com.welravel.uma.app.navigation.UmaContentFragment;
import com.welravel.uma.app.programme.ItemTextFormatter;
import com.welravel.uma.app.qms.common.QmsItem;
import com.welravel.uma.ethan.api.common.rating.AgeRatingMapper;
import com.welravel.uma.utils.date.CalendarProvider;
import com.welravel.uma.utils.date.DateFormatter;

public final class HomeMenuFragment extends BaseNavigationPresenter implements SessionIdSource {

    private final LiveSportsPresenter homepageHandler;

    private final HomepageView homeMenuState;

    public HomeMenuFragment(final Context context,
                            boolean playableAgeRatingsEnabled,
                            final ImageUrlFactory imageUrlFactory,
                            final AppFeatures appFeatures,
                            final DateFormatter dateFormatter,
                            final ItemTextFormatter assetTextFormatter,
                            final CalendarProvider calendarProvider,
                            final AgeRatingMapper ageRatingMapper,
                            final LiveSportsPresenter handler,
                            final HomepageView state) {
        super(context, playableAgeRatingsEnabled, imageUrlFactory, appFeatures, dateFormatter, assetTextFormatter, calendarProvider, ageRatingMapper);
        this.homepageHandler = handler;
        this.homeMenuState = state;
        // Set in the constructor, so the view state already has its navigator before any menu
        // callback on this object reaches it.
        this.homeMenuState.navigator = this;
        this.mContentFragmentSavedStateEnabled = true;
        // The handler's constructor sets noContentErrorMessage to
        // R.string.no_content_error_message, so this passes that string resource id unless it is
        // changed first.
        this.homepageHandler.collectionPresenter.setEmptyMessageRes(this.homepageHandler.noContentErrorMessage);
    }

    @Override
    public final void setActive() {
        super.setActive();

        // setInactive does not clear the model, so it is only built on the first activation and
        // later activations keep its selected index.
        if (this.mModel == null) {
            this.mModel = new QmsItem(homepageHandler.contentUri);
        }
        // Going through handleMenuClicked means the selected page is shown the same way as a user
        // click, which includes the view state's showMenu.
        this.handleMenuClicked(this.mModel, this.mModel.getSelectedIndex());
    }

    @Override
    public final void setInactive() {
        super.setInactive();

        // Releasing disposes the handler's loaders and refreshes its continue-watching processor.
        // The nulled fields drop the shared state's references while inactive, and the controller
        // comes back only through a later setController call.
        homepageHandler.release();
        homeMenuState.view = null;
        homeMenuState.controller = null;
        homeMenuState.homeFragment = null;
    }

    @Override
    public final boolean requiresDefaultDisconnectedScreen() {
        return false;
    }

    @Override
    public final boolean requiresDefaultOfflineScreen() {
        return true;
    }

    @Override
    public final void handleMenuClicked(final NavMenu menu, final int pageNumber) {
        super.handleMenuClicked(menu, pageNumber);
        homeMenuState.showMenu(menu);
    }

    @Override
    public final void handleMenuPushed(final NavMenu menu, final int pageNumber) {
        super.handleMenuPushed(menu, pageNumber);
        homeMenuState.showMenu(menu);
    }

    @Override
    public final void handleMenuPopped(final NavMenu menu, final int pageNumber) {
        super.handleMenuPopped(menu, pageNumber);
        // Unlike click and push, a pop passes the active flag, so the view state decides whether
        // the menu is shown.
        this.homeMenuState.showMenuConditionally(menu, this.mActive);
    }

    @Override
    public final void onContentFragmentReady(final UmaContentFragment fragment) {
        // Loading is hidden for any ready fragment, but only a HomeFragment gets the handler as
        // its sync presenter and sync task.
        this.homeMenuState.hideLoading();
        if (fragment instanceof HomeFragment) {
            final HomeFragment homeFragment = (HomeFragment) fragment;
            homeFragment.syncReceiver.presenter = this.homepageHandler;
            homeFragment.syncTask = this.homepageHandler;
        }
    }

    @Override
    public final String getSessionId() {
        // The session id is the localized home title, so it follows the device language rather
        // than being a fixed key.
        return this.mContext.getString(R.string.nav_menu_title_home);
    }

    @Override
    public final void setController(final NavigationController controller) {
        super.setController(controller);
        // The same controller goes to the handler's cell presenter and to the view state, so both
        // use the navigator that the base presenter holds.
        this.homepageHandler.collectionLoader.setNavigator(controller);
        this.homeMenuState.controller = controller;
    }
}
