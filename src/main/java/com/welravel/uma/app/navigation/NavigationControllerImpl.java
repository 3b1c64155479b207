/*
 * Sits between the menu stack in MenuFragment, the active and default MenuPresenter, the current
 * content fragment and the NavMenuView that draws the title, logo and background. Presenters push
 * menus through it and hand it content fragments. Back presses go first to the active presenter
 * and then to the fragment's stack. Activating a presenter reads the connectivity state and may
 * swap in a variant from the NavigationFactory for offline or disconnected screens. Applying a
 * branding resets the menu to the main menu node that the branding names, and every view call is
 * skipped while no view is set.
 */
package com.welravel.uma.app.navigation;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.welravel.uma.UmaApplicationBase;
import com.welravel.uma.app.UmaActivity;
import com.welravel.uma.app.disconnected.DisconnectedPresenter;
import com.welravel.uma.app.common.ConfigurationProvider;
import com.welravel.uma.app.common.CrashReporter;
import com.welravel.uma.app.common.branding.ApplicationBranding;
import com.welravel.uma.app.common.factory.NavigationFactory;
import com.welravel.uma.app.configuration.model.UmaConfigurationModel;
import com.welravel.uma.app.configuration.model.menu.MenuNode;
import com.welravel.uma.app.events.NavigationEvent;
import com.welravel.uma.app.events.ScreenEvent;
import com.welravel.uma.app.box.AppFeatures;
import com.welravel.uma.app.box.ConnectivityState;
import com.welravel.uma.app.menu.MainMenuPresenter;

/**
 * Controls the navigation structure
 */
public final class NavigationControllerImpl implements NavigationController {
    /**
     * The display target; it is null before setView and after release, so every use of it is
     * guarded.
     */
    private NavMenuView view;
    private MenuFragment menuFragment;

    /**
     * The active presenter; it receives back presses, focus changes, messages and content-ready
     * notices. It is null until activatePresenter runs, and again once the back stack is used up
     * or release is called.
     */
    private MenuPresenter<?, ?> presenter;
    /**
     * The root presenter; it selects nodes in showMenu and owns pushed menus while no other
     * presenter is active.
     */
    private MainMenuPresenter defaultPresenter;

    /**
     * The fragment now shown; it is linked to this controller through setMenuPresenter and
     * unlinked when another fragment replaces it.
     */
    private UmaContentFragment contentFragment;

    private final NavigationFactory presenterFactory;
    private final AppFeatures appFeatures;

    private final UmaConfigurationModel configurationModel;

    /**
     * The last branding applied; restoreBranding applies it again.
     */
    private ApplicationBranding branding;
    /**
     * Makes the next applyBranding that has a view set the logo even when the logo id has not
     * changed; it is set at construction and on release.
     */
    private boolean brandingPending;
    /**
     * Guard that stops showMenu from running again inside its own reset.
     */
    private boolean showingMenu;

    /**
     * Event bus for posting navigation events
     */
    private CrashReporter eventBus;

    /**
     * Constructor
     *
     * @param navigationFactory the factory to create presenters on demand.
     * @param appFeatures    checks for online availability
     * @param configProvider    the configuration for the menu navigation
     * @param bus               the event bus
     */
    public NavigationControllerImpl(final NavigationFactory navigationFactory,
                                    final AppFeatures appFeatures,
                                    final ConfigurationProvider configProvider,
                                    final CrashReporter bus) {
        // The presenter factory and AppFeatures are fixed for the controller's lifetime; the
        // configuration is read once here, so later configuration changes are not seen by
        // showMenuById.
        this.presenterFactory = navigationFactory;
        this.appFeatures = appFeatures;
        this.configurationModel = configProvider.getConfiguration();
        this.eventBus = bus;

        // Starting with pending set means the first branding applied with a view always sets the
        // logo, even if its logo id equals the default's.
        this.branding = ApplicationBranding.createDefault();
        this.brandingPending = true;
    }

    @Override
    public void setView(final NavMenuView navMenuView) {
        this.view = navMenuView;
    }

    @Override
    public MenuFragment getMenuFragment() {
        return this.menuFragment;
    }

    @Override
    public void setMenuFragment(final MenuFragment menuHolder) {
        if (menuHolder != null) {
            this.menuFragment = menuHolder;
            // Toolbar back clicks made away from the root come back here, so they take the same
            // presenter-then-stack path as system back presses.
            this.menuFragment.backCallback = this::onBackPressed;
            // The listener is whatever view is set at this moment, so setView must come first for
            // the view to get root-state callbacks; with no view the fragment has no listener.
            this.menuFragment.stateListener = this.view;
        }
    }

    @Override
    public void showRootView() {
        if (this.view != null) {
            this.view.showTitle();
        }
    }

    @Override
    public void showContentView() {
        if (this.view != null) {
            this.view.refresh();
        }
    }

    @Override
    public boolean onBackPressed() {
        // The active presenter gets the first chance to consume the press; with no presenter the
        // press goes straight to the menu stack.
        boolean isEventConsumed = this.presenter != null ? this.presenter.onBackPressed() : false;

        if (!isEventConsumed) {
            if (this.menuFragment != null) {
                // popMenu returns null when the stack holds at most one entry; then the active
                // presenter is destroyed and cleared, and the press is reported as not consumed so
                // the host can handle it. Example: a stack of two menus pops to one and returns
                // the root's presenter, so the press counts as consumed.
                if (this.menuFragment.popMenu() == null) {
                    if (this.presenter != null) {
                        this.presenter.destroy();
                        this.presenter = null;
                    }
                } else {
                    isEventConsumed = true;
                }
            }
        }

        return isEventConsumed;
    }

    @Override
    public void refreshActivityMenu() {
        if (this.menuFragment != null) {
            final FragmentActivity activity = this.menuFragment.getActivity();
            // Only an UmaActivity host can restart; any other host, or a detached fragment with no
            // activity, is ignored.
            if (activity instanceof UmaActivity) {
                ((UmaActivity) activity).restartFromBox();
            }
        }
    }

    @Override
    public void resetMenu() {
        if (this.menuFragment != null) {
            // Called outside showMenu, the default branding's showMenuById runs showMenu, which
            // resets once more under its guard and then selects the default main menu node,
            // provided a default presenter is set and the id resolves.
            this.menuFragment.resetToRoot();
            this.applyBranding(ApplicationBranding.createDefault());
        }
    }

    @Override
    public void showMenuById(final String menuId) {
        // The id is a top-level node type; a null node from an unknown or missing id makes showMenu
        // do nothing.
        this.showMenu(menuId != null ? this.configurationModel.mMenuConfiguration.findNode(menuId, false) : null);
    }

    @Override
    public void showMenuNode(final MenuNode menuNode) {
        this.showMenu(menuNode);
    }

    @Override
    public void release() {
        this.menuFragment = null;
        this.presenter = null;
        this.defaultPresenter = null;
        this.contentFragment = null;
        this.brandingPending = true;
        this.view = null;
    }

    private void showMenu(final MenuNode menuNode) {
        if (this.defaultPresenter != null && menuNode != null && !this.showingMenu) {
            // resetMenu applies default branding, which calls showMenuById; that nested call is
            // ignored while the reset runs, before the node below is selected.
            this.showingMenu = true;
            try {
                this.resetMenu();
            } finally {
                this.showingMenu = false;
            }
            // Selection runs after the guard is cleared, on a stack already reset to its root.
            this.defaultPresenter.selectNode(menuNode);
        }
    }

    @Override
    public void clearSubMenus() {
        if (this.menuFragment != null) {
            this.menuFragment.clearSubMenus();
            // As in resetMenu, the default branding then runs showMenuById, which can reset the
            // menu again and select the main menu node.
            this.applyBranding(ApplicationBranding.createDefault());
        }
    }

    @Override
    public void refreshMenuState() {
        if (this.menuFragment != null) {
            this.menuFragment.updateToolbar();
        }
    }

    @Override
    public void collapseMenu() {
        if (this.menuFragment != null) {
            this.menuFragment.hideNavigation();
        }
    }

    @Override
    public boolean isMenuPresenter() {
        // True only when the active presenter is a DisconnectedPresenter; false when no presenter
        // is active.
        return this.presenter instanceof DisconnectedPresenter;
    }

    @Override
    public void notifyContentReady(final UmaContentFragment volatileFragment) {
        if (this.presenter != null) {
            this.presenter.onContentFragmentReady(volatileFragment);
        }
    }

    @Override
    public MenuPresenter<?, ?> getDefaultPresenter() {
        return this.defaultPresenter;
    }

    @Override
    public void setDefaultPresenter(final MainMenuPresenter newDefaultPresenter) {
        // Null is ignored and any earlier default is kept; the new default is linked to this
        // controller and marked active without touching the current presenter.
        if (newDefaultPresenter != null) {
            this.defaultPresenter = newDefaultPresenter;
            this.defaultPresenter.setController(this);
            this.defaultPresenter.setActive();
        }
    }

    @Override
    public void setPresenter(final MenuPresenter<?, ?> enhancedActivePresenter) {

        // Leaving a disconnected screen: if it sits above other menus it is popped, otherwise the
        // top menu is shown again; only then is the new presenter activated.
        if (this.presenter instanceof DisconnectedPresenter) {
            if (this.menuFragment.getMenuStack().size() > 1) {
                this.menuFragment.popMenu();
            } else {
                this.menuFragment.showTopMenu();
            }
        }

        this.activatePresenter(enhancedActivePresenter);
    }

    @Override
    public void activatePresenter(MenuPresenter<?, ?> newPresenter) {
        if (newPresenter != null) {
            final ConnectivityState connectivityState = this.appFeatures.getConnectivityState();

            UmaApplicationBase.getInstance().prepareServices();

            final boolean isOffline = connectivityState.isUiOffline();
            final boolean isDisconnected = connectivityState.isUiInternetOnly();

            final boolean presenterRequiresOfflineScreen = requiresOfflineScreen(newPresenter);

            // Worked cases: offline, with a presenter keeping the base
            // requiresDefaultOfflineScreen of true, asks for the offline screen; internet-only,
            // with a presenter keeping the base requiresDefaultDisconnectedScreen of false, asks
            // for nothing.
            final boolean requiresOfflineScreen = isOffline && presenterRequiresOfflineScreen;
            final boolean requiresDisconnectedScreen = isDisconnected && requiresDisconnectedScreen(newPresenter);

            boolean setPresenterAndMakeActive = true;

            if (requiresDisconnectedScreen || requiresOfflineScreen) {
                // The flag passed to the factory is true for the offline case and false when only
                // the disconnected screen is needed.
                newPresenter = this.presenterFactory.navigationWithFlag(newPresenter, requiresOfflineScreen);

                // If a DisconnectedPresenter is already active it stays in place: a screen event
                // is logged for its model and the new presenter is never activated.
                if (this.presenter instanceof DisconnectedPresenter) {
                    if (this.presenter != null) {
                        this.eventBus.logError(new ScreenEvent(this.presenter.getModel()));
                    }
                    setPresenterAndMakeActive = false;
                }
            }

            "setPresenterAndMakeActive: isOffline[".concat(String.valueOf(isOffline)).concat("], isDisconnected[").concat(String.valueOf(isDisconnected)).concat("], presenterRequiresOfflineScreen[").concat(String.valueOf(presenterRequiresOfflineScreen)).concat("], requiresOffline[").concat(String.valueOf(requiresOfflineScreen)).concat("], requiresDisconnected[").concat(String.valueOf(requiresDisconnectedScreen)).concat("]");

            // The old presenter is made inactive before the new one is linked and activated, so
            // this path never leaves both active.
            if (setPresenterAndMakeActive) {
                if (this.presenter != null) {
                    this.presenter.setInactive();
                }

                this.presenter = newPresenter;
                this.presenter.setController(this);
                this.presenter.setActive();
            }
        }
    }

    /**
     * Null-safe check; a null presenter needs neither screen.
     */
    private static boolean requiresDisconnectedScreen(final MenuPresenter<?, ?> presenter) {
        return presenter != null ? presenter.requiresDefaultDisconnectedScreen() : false;
    }

    private static boolean requiresOfflineScreen(final MenuPresenter<?, ?> presenter) {
        return presenter != null ? presenter.requiresDefaultOfflineScreen() : false;
    }

    @Override
    public void applyBranding(final ApplicationBranding newBranding) {

        // Naming a main menu id resets the menu and selects that node, but only when a default
        // presenter exists, the id resolves and no showMenu is already running.
        this.showMenuById(newBranding.mainMenuId);

        final int backgroundResource = newBranding.backgroundResId;
        if (this.view != null) {
            // The background is set on every call; the logo is set only on a change or while one
            // is pending.
            this.view.setBackgroundResource(backgroundResource);
        }

        final int newChannelLogoResource = newBranding.logoResId;
        // If showMenuById above reached resetMenu, the nested default branding has already
        // replaced this field, so the check compares against the default's logo. Example: stored
        // logo id 5, new logo id 5 and nothing pending means the logo is not set again.
        if (this.view != null && (this.branding.logoResId != newChannelLogoResource || this.brandingPending)) {
            this.view.setLogoResource(newChannelLogoResource);
            this.brandingPending = false;
        }

        // The branding is stored even without a view, so restoreBranding can apply it once a view
        // is set.
        this.branding = newBranding;
    }

    @Override
    public void restoreBranding() {
        this.applyBranding(this.branding);
    }

    @Override
    public void handleFocusLoss() {
        if (this.presenter != null) {
            this.presenter.handleFocusLoss();
        }
    }

    @Override
    public void handleFocusGain() {
        if (this.presenter != null) {
            this.presenter.handleFocusGain();
        }
    }

    @Override
    public void setMenuPadding(final int padding) {
        if (this.view != null) {
            this.view.setTopPadding(padding);
        }
    }

    @Override
    public <T extends NavMenuItem> void pushMenu(final NavMenu<T> menu) {
        "Pushing menu: ".concat(String.valueOf(menu.getTitle()));

        // A menu is pushed under the active presenter, or under the default one when none is
        // active; without a menu fragment nothing happens.
        MenuPresenter<?, ?> menuPresenter = this.defaultPresenter;
        if (this.presenter != null) {
            menuPresenter = this.presenter;
        }

        if (this.menuFragment != null) {
            this.menuFragment.pushMenu(menu, menuPresenter);
        }
    }

    @Override
    public <T extends NavMenuItem> void pushMenuAnimated(final NavMenu<T> menu) {
        pushMenuWithAction(menu, NavigationEvent.NavigationDirection.PUSHED);
    }

    @Override
    public <T extends NavMenuItem> void pushMenuWithAction(final NavMenu<T> menu, final NavigationEvent.NavigationDirection direction) {
        if (this.menuFragment != null) {
            // Replaces the top stack entry in place with an animation; the stack depth and the top
            // entry's presenter stay the same.
            this.menuFragment.replaceTopMenu(menu, true, direction);
        }
    }

    @Override
    public NavMenu<?> getCurrentMenu() {
        return this.presenter != null ? this.presenter.getModel() : null;
    }

    @Override
    public void setContentFragment(final UmaContentFragment contentFrag) {
        if (contentFrag != null) {
            // The previous fragment is unlinked first so it no longer refers to this controller.
            if (this.contentFragment != null) {
                this.contentFragment.setMenuPresenter(null);
            }

            this.contentFragment = contentFrag;
            this.contentFragment.setMenuPresenter(this);

            if (this.view != null) {
                this.view.showFragment(contentFrag);
            }
        }
    }

    @Override
    public void restoreContentFragment(final UmaContentFragment contentFragment, final Fragment.SavedState contentFragmentSavedState) {
        if (contentFragment != null && contentFragmentSavedState != null) {
            // Saved state is applied only while the fragment is not added.
            if (!contentFragment.isAdded()) {
                contentFragment.setInitialSavedState(contentFragmentSavedState);
            }

            // A fragment that is already added is still set and shown, just without the saved
            // state.
            this.setContentFragment(contentFragment);
        }
    }

    @Override
    public Fragment.SavedState getContentFragmentState() {
        "getContentFragmentSavedState : ".concat(String.valueOf(this.contentFragment.getClass().getName())).concat(" ").concat(String.valueOf(this));

        // Returns null unless the fragment manager finds the fragment by its id and it is added.
        // This throws if no content fragment has been set.
        return this.contentFragment.getFragmentManager().findFragmentById(this.contentFragment.getId()) != null && this.contentFragment.isAdded() ? this.contentFragment.getFragmentManager().saveFragmentInstanceState(this.contentFragment) : null;
    }

    @Override
    public boolean restoreContentState(final Bundle savedState) {
        return this.contentFragment != null ? this.contentFragment.shouldRestoreState(savedState) : false;
    }

    @Override
    public boolean sendPresenterMessage(final Bundle data) {
        return this.presenter != null ? this.presenter.onPresenterMessage(data) : false;
    }

    @Override
    public void updateTitle() {
        final NavMenu<?> navMenu = this.getCurrentMenu();
        if (navMenu != null) {
            final String title = navMenu.getSubtitle();
            if (this.view != null) {
                this.view.setTitle(title);
            }
        }
    }

    @Override
    public boolean isPresenterOfType(final Class<?> typeClass) {
        // Exact class match: a presenter whose class is a subclass of typeClass gives false.
        return this.presenter != null ? this.presenter.getClass().equals(typeClass) : false;
    }

    @Override
    public MenuPresenter<?, ?> getPresenter() {
        return this.presenter;
    }

    @Override
    public void reloadPresenterOnline() {

        // Only a presenter that asks for a disconnected screen is rebuilt, with the flag set to
        // false.
        if (requiresDisconnectedScreen(this.presenter)) {
            this.replacePresenter(false);
        }
    }

    @Override
    public void reloadPresenterOffline() {

        // Only a presenter that asks for an offline screen is rebuilt, with the flag set to true.
        if (requiresOfflineScreen(this.presenter)) {
            this.replacePresenter(true);
        }
    }

    private void replacePresenter(final boolean isOffline) {
        if (presenter != null) {

            // Unlike activatePresenter, this does no connectivity check and never keeps an active
            // DisconnectedPresenter; the old presenter is made inactive before its replacement
            // becomes active.
            final MenuPresenter<?, ?> onlinePresenter = this.presenterFactory.navigationWithFlag(this.presenter, isOffline);

            presenter.setInactive();
            presenter = onlinePresenter;
            presenter.setController(this);
            presenter.setActive();
        }
    }
}
