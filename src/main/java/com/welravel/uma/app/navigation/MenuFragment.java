package com.welravel.uma.app.navigation;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import com.welravel.common.ui.view.SkyRecyclerView;
import com.welravel.skyq.R;
import com.welravel.uma.analytics.AdobeAnalyticsManager;
import com.welravel.uma.app.DeviceInfo;
import com.welravel.uma.app.InjectableFragment;
import com.welravel.uma.app.common.CrashReporter;
import com.welravel.uma.app.di.ComponentHost;
import com.welravel.uma.app.events.NavigationEvent;
import com.welravel.uma.app.events.ScreenEvent;
import com.welravel.uma.app.menu.MainMenuPresenter;
import com.welravel.uma.app.navigation.transition.SnapshotViewTransition;
import com.welravel.uma.app.navigation.transition.ViewTransition;
import com.welravel.uma.app.toolbar.ToolbarContract;
import com.welravel.uma.app.toolbar.ToolbarPresenter;
import com.welravel.uma.app.disconnected.DisconnectedPresenter;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * The Fragment that contains the menu from a presenter and delegates back to the navigator fragment
 * in order to swap data to show in the content fragment position
 */
public class MenuFragment extends InjectableFragment implements View.OnClickListener {
    public static final String TAG = MenuFragment.class.getSimpleName();

    /**
     * The back view
     */
    protected ToolbarContract headerView;

    @Inject
    protected DeviceInfo deviceInfo;

    @Inject
    protected AdobeAnalyticsManager analyticsManager;

    @Inject
    protected CrashReporter crashReporter;

    /**
     * the adapter for the current menu
     */
    private NavMenuAdapter adapter;

    /**
     * The current list of menus descended to this point
     */
    protected List<Pair<NavMenu, MenuPresenter>> menuStack;

    /**
     * The container for the menu
     */
    protected ViewGroup menuArea;

    /**
     * The animator to swap the views over
     */
    private ViewTransition menuAnimator;

    /**
     * The view
     */
    SkyRecyclerView menuList;

    /**
     * The layout manager linked to the list
     */
    LinearLayoutManager layoutManager;

    /**
     * The navigation back press callback listener
     */
    BackRequestListener backCallback;

    /**
     * Handle to notify the parent activity of state changes so that it is aware of when we hit the app root
     */
    MenuStateListener stateListener;

    /**
     * Callback for state changes to the navigation
     */
    public interface MenuStateListener {
        void onStateChanged(boolean atRoot);
    }

    /**
     * Back callback listener to handle back state
     */
    interface BackRequestListener {
        void onBackRequested();
    }

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ((ComponentHost) getActivity()).getApplicationComponent().inject(this);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        final View view = inflater.inflate(R.layout.uma_navigation_fragment, container, false);

        this.headerView = ((ToolbarPresenter.ContractProvider) this.getActivity()).getToolbarContract();

        this.headerView.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                boolean atRoot = isAtRoot();
                if (!atRoot) {
                    if (backCallback != null) {
                        backCallback.onBackRequested();
                    }
                } else {
                    // At root, back finishes the activity unless the stack holds only the root
                    // presenter's menu. This also covers a disconnected screen on top of root.
                    boolean isRootPresenterOnly = menuStack.size() == 1 && menuStack.get(0).second instanceof MainMenuPresenter;
                    if (!isRootPresenterOnly) {
                        getActivity().finish();
                    }
                }
            }
        });

        this.headerView.setDrawerListener(new ToolbarContract.DrawerListener() {
            @Override
            public void onDrawerOpened() {
                updateToolbar();
            }
        
            @Override
            public void onDrawerClosed() {
                updateToolbar();
            }
        });

        this.menuArea = (ViewGroup) view.findViewById(R.id.nav_menu_area);

        this.menuList = (SkyRecyclerView) view.findViewById(R.id.nav_menu_list);
        this.layoutManager = new UmaLinearLayoutManager(this.getContext(), LinearLayoutManager.VERTICAL);
        this.menuList.setLayoutManager(this.layoutManager);
        // Runs on the list's item animator right after the layout manager is attached.
        this.menuList.getItemAnimator().endAnimations();

        // The stack is kept across view recreation, so menus survive the fragment's view being
        // rebuilt.
        if (this.menuStack == null) {
            this.menuStack = new ArrayList<Pair<NavMenu, MenuPresenter>>();
        }

        this.menuAnimator = new SnapshotViewTransition(this.deviceInfo.isSmallScreen());

        return view;
    }

    @Override
    public final void onPause() {
        super.onPause();
        this.menuAnimator.cancelAnimation(this.menuList);
    }

    /**
     * @return the list of menus not including root from the stack
     */
    public final List<String> getMenuTitles() {
        final List<String> menuTitles = new ArrayList<>();
        if (this.menuStack != null && this.menuStack.size() > 1) {
            // Both the root entry at 0 and the top entry are skipped; for a stack of 4 this yields
            // the titles at 1 and 2.
            for (int pos = 1; pos < this.menuStack.size() - 1; pos++) {
                final Pair<NavMenu, MenuPresenter> pair = this.menuStack.get(pos);
                if (pair != null) {
                    NavMenu navMenu = pair.first;
                    if (navMenu != null) {
                        menuTitles.add(navMenu.getTitle());
                    }
                }
            }
        }

        return menuTitles;
    }

    /**
     * Push the menu to the stack
     *
     * @param menu      the menu to inflate
     * @param presenter the presenter associated with the menu
     */
    public void pushMenu(final NavMenu menu, final MenuPresenter presenter) {
        if (menu != null && presenter != null) {
            "pushMenu : ".concat(String.valueOf(menu.getClass().getName())).concat(" - ").concat(String.valueOf(presenter.getClass().getName()));

            if (this.menuStack != null) {
                int menuCount = this.menuStack.size();

                if (menuCount > 0) {
                    final Pair<NavMenu, MenuPresenter> parentPair = this.menuStack.get(menuCount - 1);
                    NavMenu parentMenu = parentPair.first;

                    // The parent presenter saves its content state before the new menu covers it,
                    // so popping back can restore it.
                    parentPair.second.saveContentFragmentSavedState();

                    // Transient menus copy the parent menu
                    if (menu.isTransient()) {
                        menu.copyFrom(parentMenu);
                    }

                    // Root menus take the parent's selected title as breadcrumb, others the parent's title
                    if (menu.isRoot()) {
                        menu.breadcrumb = parentMenu.getSelectedItemTitle();
                    } else {
                        menu.breadcrumb = parentMenu.getTitle();
                    }

                } else {
                    // The first menu on an empty stack has no breadcrumb.
                    menu.breadcrumb = null;
                }

                this.menuStack.add(new Pair<NavMenu, MenuPresenter>(menu, presenter));

                // replaceTopMenu swaps the entry just added for one holding the same menu and
                // presenter, then loads and animates it.
                this.replaceTopMenu(menu, false, NavigationEvent.NavigationDirection.PUSHED);

                presenter.handleMenuPushed(menu, menu.getSelectedIndex()); //Notify control the presenter that this menu is being pushed

                // Posted so the layout has run before visible positions are read; the selection is
                // moved only when the selected row is off screen.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (!menuStack.isEmpty()) {
                            // get selected index, and only set the position of the adapter to that position if that element is not already visible
                            NavMenu<?> currentTopMenu = menuStack.get(menuStack.size() - 1).first;
                            int selectedIndex = currentTopMenu.getSelectedIndex();

                            boolean visible = false;

                            if (menuList != null) {
                                // The first and last visible rows bound the check; NO_POSITION
                                // from either leaves visible false, so the selection is set.
                                int firstPosition = layoutManager.findFirstVisibleItemPosition();

                                if (firstPosition != SkyRecyclerView.NO_POSITION) {
                                    int lastPosition = layoutManager.findLastVisibleItemPosition();

                                    if (lastPosition != SkyRecyclerView.NO_POSITION) {
                                        visible = selectedIndex >= firstPosition && selectedIndex <= lastPosition;
                                    }
                                }
                            }

                            if (!visible) {
                                adapter.setSelectedPosition(selectedIndex);
                            }
                        }
                    }
                });
            }
        }

        // On small screens the toolbar is left untouched here; the state listener and
        // onStackChanged always run, even when the push was ignored.
        if (!this.deviceInfo.isSmallScreen()) {
            this.updateToolbar();
        }
    
        this.notifyStateListener();
        this.onStackChanged();
    }

    /**
     * Callback for methods that need to run after the stack has been changed
     */
    protected void onStackChanged() {
    }

    /**
     * Replace the current top menu with the menu specified
     *
     * @param navMenu the menu to replace the top menu of the stack with
     * @param animated to fade the items in via an alpha animation
     * @param direction NavigationDirection for the NavigationEvent
     */
    public void replaceTopMenu(final NavMenu navMenu, final boolean animated, final NavigationEvent.NavigationDirection direction) {
        if (!this.menuStack.isEmpty()) {
            this.menuAnimator.captureView(this.menuList);

            final Pair<NavMenu, MenuPresenter> pair = this.menuStack.get(this.menuStack.size() - 1);

            final Pair<NavMenu, MenuPresenter> newPair = new Pair<NavMenu, MenuPresenter>(navMenu, pair.second);

            // Only the menu is replaced; the presenter of the top entry is kept.
            this.menuStack.set(this.menuStack.size() - 1, newPair);

            this.applyTopPadding();

            this.headerView.setBackTitle(navMenu.getBreadcrumb());
            this.loadMenu(navMenu);

            // Announce the navigation change
            final NavigationEvent navigationEvent = new NavigationEvent(navMenu, this.menuStack.size(), animated, direction);
            // The event carries the new stack depth as its level.
            this.crashReporter.logError(navigationEvent);

            this.menuAnimator.animateIn(this.menuList, this.menuArea);
        }
    }

    /**
     * Move the menu below the appbar
     */
    protected final void applyTopPadding() {
        // value (the toolbar height) is used as the top padding in pixels; while it is 0 the layout
        // is not measured yet, so a layout listener retries this once layout is done.
        if (this.deviceInfo.value != 0) {
            this.menuArea.setPadding(
                    this.menuArea.getPaddingLeft(),
                    this.deviceInfo.value,
                    this.menuArea.getPaddingRight(),
                    this.menuArea.getPaddingBottom()
            );
        } else {
            this.headerView.addLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    applyTopPadding();
                }
            });
        }
    }

    /**
     * Pop a presenter and menu off the end of the stack
     */
    public final MenuPresenter popMenu() {
        MenuPresenter presenter = null;
        // The root entry is never popped; with one entry or fewer this returns null without any
        // event.
        if (1 < this.menuStack.size()) {
            final int topElementPosition = this.menuStack.size() - 1;
            this.menuStack.remove(topElementPosition);

            this.menuStack.size();

            final NavMenu menu = !this.menuStack.isEmpty() ? this.menuStack.get(this.menuStack.size() - 1).first : null;
            presenter = this.showTopMenu();

            if (presenter != null) {
                final NavigationEvent navigationEvent = new NavigationEvent(menu, this.menuStack.size(), false, NavigationEvent.NavigationDirection.POPPED);
                this.crashReporter.logError(navigationEvent);
            }
        }

        return presenter;
    }

    /**
     * Show the top menu in the stack
     */
    protected MenuPresenter showTopMenu() {
        MenuPresenter presenter = null;
        if (!this.menuStack.isEmpty()) {
            final int topElementPosition = this.menuStack.size() - 1;
            final Pair<NavMenu, MenuPresenter> pair = this.menuStack.get(topElementPosition);

            final NavMenu navMenu = pair.first;
            presenter = pair.second;

            this.headerView.setBackTitle(navMenu.getBreadcrumb());
            this.menuList.setAdapter(this.adapter);
            // The menu is reset before its selected index is read by loadMenu.
            navMenu.reset();

            final int selectedIndex = this.loadMenu(navMenu);
            presenter.handleMenuPopped(navMenu, selectedIndex); //Notify control the presenter that the menu is being popped

            // No scroll is done for index 0 or for the root entry.
            if (selectedIndex > 0 && topElementPosition != 0) {
                this.menuList.scrollToPosition(selectedIndex);
            }
        }

        if (!this.deviceInfo.isSmallScreen()) {
            this.updateToolbar();
        }
    
        this.notifyStateListener();
        this.onStackChanged();

        return presenter;
    }

    /**
     * load the menu items into the view
     *
     * @param menu the menu to display
     * @return the position of the selected index
     */
    protected int loadMenu(final NavMenu<?> menu) {

        // With no activity the existing adapter's items are replaced in place, and a missing
        // adapter causes the selection update below to throw.
        if (this.getActivity() != null) {
            this.adapter = new NavMenuAdapter((List) menu.getItems(), this);
            this.menuList.setAdapter(this.adapter);
        } else if (this.adapter != null) {
            final List items = menu.getItems();
            this.adapter.items.clear();
            this.adapter.items.addAll(items);
        }

        // Item selection
        final int newSelectedIndex = menu.getSelectedIndex();
        this.updateAdapter(newSelectedIndex);
        this.adapter.notifyDataSetChanged();

        return newSelectedIndex;
    }

    /**
     * Reset the stack back to the root menu
     */
    public final void resetToRoot() {
        // Analytics and the POPPED event fire only when there were sub menus to drop; otherwise
        // the root is just shown again.
        if (this.menuStack.size() > 1) {
            this.clearSubMenus();
            this.showTopMenu();

            this.analyticsManager.trackGlobalLinkClick();
            this.headerView.updateBackTitle(false, false);

            if (!this.menuStack.isEmpty()) {
                final Pair<NavMenu, MenuPresenter> pair = this.menuStack.get(0);
                this.crashReporter.logError(new NavigationEvent(pair.first, this.menuStack.size(), false, NavigationEvent.NavigationDirection.POPPED));
            }
        } else {
            this.showTopMenu();
        }
    }

    /**
     * Remove all but the root menu from the stack
     */
    public final void clearSubMenus() {
        // Removes from the end down to index 1 so earlier indices stay valid while removing.
        for (int position = this.menuStack.size() - 1; position > 0; position--) {
            this.menuStack.remove(position);
        }
    }

    /**
     * Hide the back title view
     */
    public final void hideNavigation() {
        this.headerView.hideBackTitleView();
    }

    /**
     * Update the values for the back title and the menu area based on the menu stack
     */
    public final void updateToolbar() {
        if (this.isAtRoot()) {
            this.headerView.hideBackTitle();
        } else {
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    // On small screens the back title is shown only while the drawer is open.
                    if (!deviceInfo.isSmallScreen() || headerView.isDrawerOpen()) {
                        headerView.showBackTitle();
                    }
                }
            });
        }
    }

    /**
     * @return true if the current user's view pointer is at the root menu (including a disconnected screen on top of the root).
     */
    protected final boolean isAtRoot() {
        final int menuStackSize = this.menuStack.size();
        boolean atRoot = menuStackSize <= 1;
        // A disconnected screen directly above the root still counts as root, so back at that
        // point leaves the app instead of popping.
        final boolean isParentalControlOnTop = menuStackSize == 2 && this.menuStack.get(1).second instanceof DisconnectedPresenter;

        if (!atRoot && isParentalControlOnTop) {
            atRoot = true;
        }

        return atRoot;
    }

    /**
     * Returns the menu stack
     *
     * @return the menu stack
     */
    public final List<Pair<NavMenu, MenuPresenter>> getMenuStack() {
        return this.menuStack;
    }

    /**
     * Checks the current index of the top menu against its selected index.
     *
     * @return true if the stack is not empty and the top menu's current index equals its selected index.
     */
    public final boolean isLastItemSelected() {
        boolean isSelectedIndexInLastMenuItem = false;

        if (!this.menuStack.isEmpty()) {
            final NavMenu menuStackTopMenu = this.menuStack.get(this.menuStack.size() - 1).first;
            isSelectedIndexInLastMenuItem = menuStackTopMenu.getCurrentIndex() == menuStackTopMenu.getSelectedIndex();
        }

        return isSelectedIndexInLastMenuItem;
    }

    /**
     * Notify the parent the state of the menu has changed
     */
    private void notifyStateListener() {
        if (this.stateListener != null) {
            this.stateListener.onStateChanged(this.isAtRoot());
        }
    }

    /**
     * Notify the adapters that the open state has changed
     *
     * @param position the position of the menu
     */
    private void updateAdapter(final int position) {
        adapter.setSelectedPosition(position);
    }

    @Override
    public void onClick(final View view) {
        final int position = this.menuList.getChildAdapterPosition(view);
        if (position != SkyRecyclerView.NO_POSITION) {
            final Pair<NavMenu, MenuPresenter> currentParent = this.menuStack.get(this.menuStack.size() - 1);

            final NavMenuItem newNavMenuItem = (NavMenuItem) currentParent.first.getItems().get(position);

            if (newNavMenuItem.isClickable()) {
                Pair<NavMenu, MenuPresenter> menuPair = currentParent;

                // For a transient top menu the click is handed to the menu beneath it, and the
                // transient entry is removed from the stack first.
                if (currentParent.first.isTransient()) {
                    // This is a transient menu so swap the current for the previous one
                    this.menuStack.remove(this.menuStack.size() - 1);
                    menuPair = this.menuStack.get(this.menuStack.size() - 1);
                }

                // Update the list
                this.updateAdapter(position);

                // Notify the presenter of the click
                menuPair.second.handleMenuClicked(menuPair.first, position);

                // Only leaf items produce a screen event, and it is tied to the menu that handled
                // the click.
                if (newNavMenuItem.isLeafMenuItem()) {
                    // we are on leaf 
                    this.crashReporter.logError(new ScreenEvent(menuPair.first));
                }
            }
        }
    }

    /**
     * Hook for subclasses to act on a menu index change
     *
     * @param position the current position
     */
    protected void onMenuIndexChanged(final int position) {
    }
}
