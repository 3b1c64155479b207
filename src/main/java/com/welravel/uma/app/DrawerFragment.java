/*
 * Runs a navigation drawer on tablets and a plain menu on phones, driven by @Subscribe handlers
 * for screen, navigation and header-fade events. onCreateView builds the drawer and its toggle
 * only on tablets, so drawerLayout stays null on phones, and the handlers test that null to pick a
 * branch. The toggle's slide callback shifts the content, divider and menu button by the menu
 * width times the slide offset, and its open and close callbacks post StopEvent and StartEvent.
 * Menu and screen events lock or unlock the drawer by back stack depth, update the menu button,
 * and end in handleNavigation, which may track the page and always refreshes the title.
 */
package com.welravel.uma.app;

import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.widget.DrawerLayout;
import android.util.Pair;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.welravel.skyq.R;
import com.welravel.uma.UmaApplicationBase;
import com.welravel.uma.analytics.AdobeAnalyticsManager;
import com.welravel.uma.app.common.collectionview.HeaderFadeController;
import com.welravel.uma.app.events.NavigationEvent;
import com.welravel.uma.app.events.ScreenEvent;
import com.welravel.uma.app.events.StartEvent;
import com.welravel.uma.app.events.StopEvent;
import com.welravel.uma.app.navigation.MenuFragment;
import com.welravel.uma.app.navigation.MenuPresenter;
import com.welravel.uma.app.navigation.NavMenu;
import com.welravel.uma.app.navigation.NavigationController;
import com.welravel.uma.app.navigation.TitledNavMenu;
import com.squareup.otto.Subscribe;

/**
 * Fragment that hosts the navigation drawer on tablets.
 */
public final class DrawerFragment extends BaseFragment {
    /**
     * Created and attached only on tablets; onDestroyView removes it from drawerLayout under the
     * same tablet check.
     */
    private android.support.v7.app.ActionBarDrawerToggle drawerToggle;
    /**
     * Looked up in the activity's view tree rather than this fragment's view, so it can be null;
     * the show and hide handlers check for that.
     */
    private View navDivider;
    /**
     * Null on phones; the event handlers rely on that null to take the phone branch.
     */
    private DrawerLayout drawerLayout;
    /**
     * The drag state of the drawer (DrawerLayout.STATE_*), as the toggle last reported it.
     */
    private int drawerState;


    /**
     * Create a new instance.
     *
     * @param gotoDownloads Goto downloads
     * @param box           The connected box
     * @return the new fragment
     */
    public static DrawerFragment newInstance(boolean gotoDownloads, Parcelable box) {
        // Both values go into the arguments Bundle under goto_downloads and box, so they stay with
        // the fragment if it is recreated; no code in this class reads them back.
        DrawerFragment f = new DrawerFragment();
        Bundle b = new Bundle();
        b.putBoolean("goto_downloads", gotoDownloads);
        b.putParcelable("box", box);
        f.setArguments(b);
        return f;
    }

    /**
     * When a view is made visible
     *
     * @param inflater           layout inflator
     * @param container          parent view
     * @param savedInstanceState previous state
     * @return the created view
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        navDivider = getActivity().findViewById(R.id.nav_divider);

        final ViewGroup contentContainer = (ViewGroup) view.findViewById(R.id.uma_content_container);

        // On phones nothing in this block runs, which leaves drawerLayout and drawerToggle null.
        if (UmaApplicationBase.getInstance().isTablet()) {
            drawerLayout = (DrawerLayout) view.findViewById(R.id.uma_drawer);
            // A fully transparent scrim leaves the content behind an open drawer undimmed, and
            // with saving disabled the layout keeps no saved state of its own, so after recreation
            // it starts from its default state.
            drawerLayout.setScrimColor(0x00000000);
            drawerLayout.setSaveEnabled(false);
            menuButton.setDrawerIconClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    toggleDrawer();
                }
            }, drawerLayout);

            drawerToggle = new android.support.v7.app.ActionBarDrawerToggle(getActivity(), drawerLayout,
                    R.string.cd_menu_open, R.string.cd_menu_close) {
                @Override
                public void onDrawerSlide(View drawerView, float slideOffset) {
                    super.onDrawerSlide(drawerView, slideOffset);
                    // Example: with a 320 px menu container and slideOffset 0.5, moveFactor is
                    // 160, so the content and divider shift 160 px and the button receives the
                    // ratio 160 / 320 = 0.5. The first argument is true whenever the last reported
                    // state is not idle.
                    float moveFactor = (DrawerFragment.this.menuContainer.getWidth() * slideOffset);
                    contentContainer.setTranslationX(moveFactor);
                    navDivider.setTranslationX(moveFactor);
                    menuButton.onDrawerSlide(drawerState != DrawerLayout.STATE_IDLE, moveFactor / DrawerFragment.this.menuContainer.getWidth(), moveFactor);
                }

                @Override
                public void onDrawerStateChanged(int newState) {
                    super.onDrawerStateChanged(newState);
                    // Stored so that onDrawerSlide and onMenuChanged can tell an idle drawer from
                    // one that is being dragged.
                    drawerState = newState;
                }

                @Override
                public void onDrawerOpened(View drawerView) {
                    super.onDrawerOpened(drawerView);
                    // Opening pairs with StopEvent and closing with StartEvent, both posted
                    // through UmaApplicationBase.postEvent.
                    UmaApplicationBase.postEvent(new StopEvent());
                }

                @Override
                public void onDrawerClosed(View drawerView) {
                    super.onDrawerClosed(drawerView);
                    UmaApplicationBase.postEvent(new StartEvent());
                }
            };

            drawerLayout.addDrawerListener(drawerToggle);
            // Starts locked closed, so it cannot be swiped open until onMenuChanged or
            // toggleDrawer unlocks it.
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        }
        return view;
    }

    /**
     * Removes the drawer listener on tablets.
     */
    @Override
    public void onDestroyView() {
        if (UmaApplicationBase.getInstance().isTablet()) {
            drawerLayout.removeDrawerListener(drawerToggle);
        }
        super.onDestroyView();
    }

    /**
     * Hides the navigation divider.
     */
    @Override
    public void onMenuHidden() {
        super.onMenuHidden();
        if (navDivider != null) {
            navDivider.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the navigation divider.
     */
    @Override
    public void onMenuShown() {
        super.onMenuShown();
        if (navDivider != null) {
            navDivider.setVisibility(View.VISIBLE);
        }
    }

    /**
     * When the leaf menu is reached.
     *
     * @param event the screen event.
     */
    @Subscribe
    public void onMenuItemLeafReachedEvent(ScreenEvent event) {
        if (drawerLayout == null) {
            // Phones: the menu over the content gives way to the chosen screen.
            onMenuHidden();
        } else if (menuVisible) {
            // On tablets with the menu showing, the drawer is unlocked and then closed, so the
            // user can swipe it open again afterwards. With the menu hidden, the drawer is left as
            // it is.
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
            drawerLayout.closeDrawers();
        }
        handleNavigation(event.screen);
    }

    /**
     * Handle menu changed.
     *
     * @param event the navigation event.
     */
    @Subscribe
    public void onMenuChanged(NavigationEvent event) {
        if (drawerLayout != null) {
            // A back stack deeper than one menu unlocks the drawer and also opens it when the
            // change was a push; at the root it is locked closed again. Example: a push to
            // backStackSize 2 unlocks and opens the drawer, while backStackSize 1 locks it closed.
            if (event.backStackSize > 1) {
                drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
                if (event.isPushed()) {
                    drawerLayout.openDrawer(Gravity.START);
                }
            } else {
                drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
            }

            // A push updates the button from the stack size, with or without animation. A pop sets
            // the back title, which is shown only while the drawer is open and the new menu is not
            // the root, and is flagged open only while the drawer is being dragged.
            if (event.isPushed()) {
                if (event.animated) {
                    menuButton.updateNavigation(event.backStackSize);
                } else {
                    menuButton.updateDrawerState(event.backStackSize);
                }
            } else if (event.direction.equals(NavigationEvent.NavigationDirection.POPPED)) {
                boolean open = drawerState == DrawerLayout.STATE_DRAGGING;
                boolean show = drawerLayout.isDrawerOpen(Gravity.START) && !event.root;
                menuButton.updateBackTitle(show, open);
            }
        } else {
            // With no drawer on phones, the button background is simply made fully opaque.
            menuButton.setBackgroundAlpha(1.f);
        }
        handleNavigation(event.screen);
    }

    /**
     * Always false on phones, where drawerLayout is null.
     */
    protected boolean isDrawerOpen() {
        return drawerLayout != null && drawerLayout.isDrawerOpen(Gravity.START);
    }

    /**
     * Handle the hero fade event, this animates the toggle.
     *
     * @param event the alpha event.
     */
    @Subscribe
    public void onHeroFadeEvent(final HeaderFadeController.AlphaEvent event) {
        // Acts only while the menu is hidden. An alpha below 0.1 is scaled tenfold and inverted:
        // 0.05 gives 1.0 − 0.5 = 0.5 and 0.0 gives 1.0. From 0.1 upward the background is fully
        // transparent, and the icon description switches accordingly.
        if (!menuVisible) {
            if (event.alpha < 0.1f) {
                float alpha = 1.0f - (10 * event.alpha);
                menuButton.setBackgroundAlpha(alpha);
                menuButton.setDrawerIconDescription(R.string.cd_menu_open);
            } else {
                menuButton.setBackgroundAlpha(0.f);
                menuButton.setDrawerIconDescription(R.string.cd_menu_close);
            }
        }
    }

    private void handleNavigation(final NavMenu menu) {
        AdobeAnalyticsManager analyticsManager = analytics;
        NavigationController navController = navigationController;
        // The page is tracked only when analytics tracking is on and no entry on the menu stack is
        // a TitledNavMenu; the loop stops at the first titled entry. A null menu fragment counts
        // as untitled, so the page is tracked.
        if (analyticsManager.tracking) {
            final MenuFragment menuFragment = navController.getMenuFragment();
            boolean titled = false;
            if (menuFragment != null) {
                for (Pair<NavMenu, MenuPresenter> pair : menuFragment.getMenuStack()) {
                    if (pair.first instanceof TitledNavMenu) {
                        titled = true;
                        break;
                    }
                }
            }
            if (!titled) {
                analyticsManager.trackData(analyticsManager.contextHelper.buildPageParams(navController, navController.getPresenter(), menu, analyticsManager.getTrackingId()));
            }
        }
        // The title is refreshed whether or not tracking ran.
        navController.updateTitle();
    }

    /**
     * Toggle the drawer used in tablet.
     *
     * @return true if open.
     */
    public boolean toggleDrawer() {
        // Returns false and does nothing while the menu is hidden. Otherwise it unlocks the drawer
        // and flips it, returning true only when this call opens it.
        boolean res = false;
        if (menuVisible) {
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
            if (isDrawerOpen()) {
                drawerLayout.closeDrawers();
                menuButton.setDrawerIconDescription(R.string.cd_menu_close);
            } else {
                drawerLayout.openDrawer(Gravity.START);
                menuButton.setDrawerIconDescription(R.string.cd_menu_open);
                res = true;
            }
        }

        return res;
    }
}
