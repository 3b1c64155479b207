package com.welravel.uma.app.navigation;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.welravel.uma.app.common.branding.ApplicationBranding;
import com.welravel.uma.app.configuration.model.menu.MenuNode;
import com.welravel.uma.app.events.NavigationEvent;
import com.welravel.uma.app.menu.MainMenuPresenter;

/**
 * Controls a list of navigation menus acting as an intermediary when moving between the menus the user can descend a navigation hierarchy or return back up to the parent
 */
public interface NavigationController extends BackPressListener {
    /**
     * The view to delegate display functions to.
     *
     * @param navMenuView the view to set
     */
    void setView(final NavMenuView navMenuView);

    /**
     * @return the menu fragment containing the menu (if one exists)
     */
    MenuFragment getMenuFragment();

    /**
     * Link the menu fragment to the controller
     *
     * @param menuHolder the menu holder to link to the presenter
     */
    void setMenuFragment(final MenuFragment menuHolder);

    /**
     * Show the root content menu
     */
    void showRootView();

    /**
     * Display the content view
     */
    void showContentView();

    /**
     * Ask the hosting activity to refresh its menu
     */
    void refreshActivityMenu();

    /**
     * Reset the menu back to the root menu and apply the default branding
     */
    void resetMenu();

    /**
     * @param menuId the ID of the menu to show
     */
    void showMenuById(final String menuId);

    /**
     * @param menuNode the menu node to show
     */
    void showMenuNode(final MenuNode menuNode);

    /**
     * Release links held to the activity for re-configuration
     */
    void release();

    /**
     * Clear all the sub menus leaving only the top menu
     */
    void clearSubMenus();

    /**
     * Update the menu toolbar state
     */
    void refreshMenuState();

    /**
     * Hide the back title of the navigation
     */
    void collapseMenu();

    /**
     * @return true if the current presenter is the disconnected presenter
     */
    boolean isMenuPresenter();

    /**
     * Notify the presenter that the content is ready
     *
     * @param volatileFragment the fragment that is now ready
     */
    void notifyContentReady(final UmaContentFragment volatileFragment);

    /**
     * @return the default presenter
     */
    MenuPresenter<?, ?> getDefaultPresenter();

    /**
     * Set and activate the default presenter
     *
     * @param newDefaultPresenter the presenter to set as default
     */
    void setDefaultPresenter(final MainMenuPresenter newDefaultPresenter);

    /**
     * Leave the disconnected screen if it is shown and activate the presenter
     *
     * @param enhancedActivePresenter the presenter
     */
    void setPresenter(final MenuPresenter<?, ?> enhancedActivePresenter);

    /**
     * Activate the presenter if there is one
     *
     * @param newPresenter the presenter to activate
     */
    void activatePresenter(final MenuPresenter<?, ?> newPresenter);

    /**
     * Handle the focus loss event for the content
     */
    void handleFocusLoss();

    /**
     * Handle the focus gain event for the content
     */
    void handleFocusGain();

    /**
     * @return the current menu from the model
     */
    NavMenu<?> getCurrentMenu();

    /**
     * Retrieve the saved state of the content fragment
     *
     * @return the saved state of the content fragment, or null
     */
    Fragment.SavedState getContentFragmentState();

    /**
     * Update the title of the current state
     */
    void updateTitle();

    /**
     * Set the current view padding override
     *
     * @param padding the padding to set
     */
    void setMenuPadding(final int padding);

    /**
     * Attach sub menu to existing menu item
     *
     * @param menu the menu to attach
     * @param <T>  the menu item type
     */
    <T extends NavMenuItem> void pushMenu(final NavMenu<T> menu);

    /**
     * Replace the top menu of the current navigation with an animation, as a pushed menu.
     *
     * @param menu the menu to show.
     * @param <T>  the type of menu item to set on the menu.
     */
    <T extends NavMenuItem> void pushMenuAnimated(final NavMenu<T> menu);

    /**
     * Replace the top menu of the current navigation with an animation.
     *
     * @param menu          the menu to show.
     * @param direction     the direction of the replacement
     * @param <T>           the type of menu item to set on the menu.
     */
    <T extends NavMenuItem> void pushMenuWithAction(final NavMenu<T> menu,
                                                    final NavigationEvent.NavigationDirection direction);

    /**
     * @return the menu presenter
     */
    MenuPresenter<?, ?> getPresenter();

    /**
     * @param contentFragment the fragment the navigator holds to resume on menu pop
     */
    void setContentFragment(final UmaContentFragment contentFragment);

    /**
     * @param contentFragment             the fragment to bring back
     * @param contentFragmentSavedState   the saved state of the contentFragment
     */
    void restoreContentFragment(final UmaContentFragment contentFragment, final Fragment.SavedState contentFragmentSavedState);

    /**
     * Send a message to the presenter
     *
     * @param data the message sent
     * @return if this was handled
     */
    boolean sendPresenterMessage(final Bundle data);

    /**
     * Restore the current state
     *
     * @param savedState the saved state of the app
     * @return true if the state is being restored
     */
    boolean restoreContentState(final Bundle savedState);

    /**
     * @param alias the class alias
     * @return true if the presenter is the same as the instance of the alias class specified
     */
    boolean isPresenterOfType(final Class<?> alias);

    /**
     * Try to reload an offline presenter for online
     */
    void reloadPresenterOnline();

    /**
     * Try to reload an online presenter for offline
     */
    void reloadPresenterOffline();

    /**
     * Change the current branding (main menu ID, logo resource)
     *
     * @param branding the branding to apply
     */
    void applyBranding(final ApplicationBranding branding);

    /**
     * Apply again the branding applied last
     */
    void restoreBranding();
}
