package com.welravel.uma.app.navigation;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.welravel.uma.app.box.AppFeatures;
import com.welravel.uma.app.images.ImageUrlFactory;
import com.welravel.uma.comscore.ComScoreScreenNameExtractor;
import com.welravel.uma.ethan.api.common.rating.AgeRatingMapper;
import com.welravel.uma.ethan.api.network.Cancellable;

/**
 * Definition of a presenter form the menu navigation controller
 * to handle menu navigation
 *
 * @param <T> the type of menu item the presenter handles
 * @param <U> the navigation menu linked to the item
 */
@SuppressWarnings("PMD.TooManyMethods")
public abstract class MenuPresenter<T extends NavMenuItem, U extends NavMenu<T>> implements BackPressListener {
    protected final Context mContext;
    protected final boolean mIsPhone;
    protected final ImageUrlFactory mImageUrlProvider;
    protected final AppFeatures appFeatures;
    protected final AgeRatingMapper mAgeRatingMapper;
    protected NavigationController mController;
    protected U mModel;
    protected boolean mActive;
    protected boolean mHasTravelledBackToPresenter;
    protected boolean mContentFragmentSavedStateEnabled;
    protected Fragment.SavedState mContentFragmentSavedState;

    private final ComScoreScreenNameExtractor mComScoreScreenNameExtractor;

    /**
     * Constructor
     *
     * @param context                   the activity context
     * @param isPhone                   true if the app is for a phone
     * @param imageUrlProvider          used to access the images from the api
     * @param appFeatures              checking available functions
     * @param brandingRatingStrategy    maps the age ratings
     */
    public MenuPresenter(final Context context,
                         final boolean isPhone,
                         final ImageUrlFactory imageUrlProvider,
                         final AppFeatures appFeatures,
                         final AgeRatingMapper brandingRatingStrategy) {
        this.mContext = context;
        this.mIsPhone = isPhone;
        this.mImageUrlProvider = imageUrlProvider;
        this.appFeatures = appFeatures;
        this.mAgeRatingMapper = brandingRatingStrategy;

        // Built from the context on every construction; used to report a screen name each time a
        // menu selection is recorded.
        mComScoreScreenNameExtractor = new ComScoreScreenNameExtractor(this.mContext);
    }

    /**
     * @param controller navigation controller - Callback to the parent activity that handles the navigation between the menus
     */
    public void setController(final NavigationController controller) {
        this.mController = controller;
    }

    /**
     * Set the presenter to active
     */
    public void setActive() {
        this.mActive = true;
    }

    /**
     * Set the presenter to inactive
     */
    public void setInactive() {
        this.mActive = false;
    }

    /**
     * Handle focus loss
     */
    public void handleFocusLoss() {
    }

    /**
     * Handle focus gain
     */
    public void handleFocusGain() {
    }

    /**
     * clear presenter
     */
    public void destroy() {
        this.mActive = false;
    }

    /**
     * @return the model the presenter is linked to
     */
    public U getModel() {
        return this.mModel;
    }

    /**
     * Notify the presenter that the content view is ready
     *
     * @param volatileFragment fragment ready
     */
    public void onContentFragmentReady(final UmaContentFragment volatileFragment) {

    }

    /**
     * Message to send to the presenter
     *
     * @param data the data to send
     * @return true if message is consumed else false
     */
    public boolean onPresenterMessage(final Bundle data) {
        return false;
    }

    /**
     * This item was selected.
     *
     * @param navMenu Menu of the clicked item which may be a subMenu of the presenter's current menu
     * @param position   Position of the clicked menu item
     */
    public void handleMenuClicked(final U navMenu, final int position) {
        setMenuModelSelection(navMenu, position);
    }

    /**
     * This item was selected so set it's parent into the Navigation controller
     *
     * @param navMenu Menu of the clicked item which may be a subMenu of the presenter's current menu
     * @param position   Position of the clicked menu item
     */
    public void handleMenuPushed(final U navMenu, final int position) {
        // A push means forward navigation, so a saved content state must not be restored for it.
        this.mHasTravelledBackToPresenter = false;
        this.setMenuModelSelection(navMenu, position);
    }

    /**
     * This item was selected so set it's parent into the Navigation controller
     *
     * @param navMenu Menu of the clicked item which may be a subMenu of the presenter's current menu
     * @param position   Position of the clicked menu item
     */
    public void handleMenuPopped(final U navMenu, final int position) {
        // Marked before selection so that showContentFragment called during selection restores the
        // saved content state.
        this.mHasTravelledBackToPresenter = true;

        this.setMenuModelSelection(navMenu, position);

        if (!this.mActive) {
            // A popped-to presenter reactivates itself through the controller, which also runs the
            // offline and disconnected checks. This requires a controller to be set.
            this.mController.activatePresenter(this);
        }
    }

    /**
     * @param fragment fragment to show in the container
     */
    public void showContentFragment(final UmaContentFragment fragment) {
        if (this.mController != null && fragment != null) {
            // Saved state is used at most once: it is cleared after a restore, so a later show
            // creates fresh content.
            if (this.mHasTravelledBackToPresenter && this.mContentFragmentSavedState != null) {
                mController.restoreContentFragment(fragment, mContentFragmentSavedState);
                mContentFragmentSavedState = null;
            } else {
                mController.setContentFragment(fragment);
            }
        }
    }

    /**
     * Save the state of the current content fragment so that we can use it to re-create the content on back.
     */
    public void saveContentFragmentSavedState() {
        // Cleared first so a disabled or unlinked presenter never keeps stale state from an
        // earlier save.
        this.mContentFragmentSavedState = null;

        if (mContentFragmentSavedStateEnabled && mController != null) {
            mContentFragmentSavedState = this.mController.getContentFragmentState();
        }
    }

    /**
     * @return true if this presenter has a disconnected screen as default
     */
    public boolean requiresDefaultDisconnectedScreen() {
        return false;
    }

    /**
     * @return true if the screen requires the offline screen as default
     */
    public boolean requiresDefaultOfflineScreen() {
        // By default presenters need the offline screen but not the disconnected one; subclasses
        // override these to opt out or in.
        return true;
    }

    private void setMenuModelSelection(final U navMenu, final int position) {
        //Set the menu selected index
        if (navMenu != null) {
            navMenu.setSelectedIndex(position);
            mComScoreScreenNameExtractor.extractScreenName(mController, this, navMenu);
        }
    }

    @Override
    public boolean onBackPressed() {
        // Cancellable presenters drop pending calls on back, but back is never consumed here.
        if (this instanceof Cancellable) {
            ((Cancellable) this).cancelCalls();
        }

        return false;
    }
}
