/*
 * Hosts the menu and content containers of the main screen and acts as the navigation controller's
 * view, so the controller drives what is shown through the NavMenuView callbacks. Dependencies are
 * injected in onCreate before the fragment registers itself with the controller. onCreateView adds
 * the menu fragment once, and onStart links that fragment and installs the default main menu
 * presenter. Menu visibility is tracked in menuVisible but applied to the container only on
 * phones. Toolbar logo, title and navigation state are forwarded to the activity's toolbar
 * controller.
 */
package com.welravel.uma.app;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.welravel.bootstrap.uma.steps.discovery.Box;
import com.welravel.skyq.R;
import com.welravel.uma.UmaApplicationBase;
import com.welravel.uma.analytics.AdobeAnalyticsManager;
import com.welravel.uma.app.bootstrap.box.StepHandler;
import com.welravel.uma.app.bootstrap.box.BoxStateChangeRunnable;
import com.welravel.uma.app.boxcontrol.FoundBox;
import com.welravel.uma.app.configuration.model.menu.MenuNode;
import com.welravel.uma.app.di.ComponentHost;
import com.welravel.uma.app.navigation.MenuFragment;
import com.welravel.uma.app.navigation.NavMenuView;
import com.welravel.uma.app.navigation.NavigationController;
import com.welravel.uma.app.toolbar.ToolbarContract;

import javax.inject.Inject;

/**
 * The main fragment of the app: the navigation menu beside (or over) the content, both driven by
 * the navigation controller, with the host activity's toolbar as the menu button. Subclasses are
 * registered on the event bus while resumed.
 */
public class BaseFragment extends Fragment implements NavMenuView {
    @Inject
    protected AdobeAnalyticsManager analytics;

    @Inject
    protected NavigationController navigationController;

    /**
     * Set in onCreateView from the activity's toolbar controller, and used by the logo, title and
     * navigation callbacks.
     */
    protected ToolbarContract menuButton;
    protected View menuContainer;
    protected boolean menuVisible;
    private View contentContainer;
    /**
     * Set once in onViewCreated and consumed by the first onStart.
     */
    private boolean showDownloads;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((ComponentHost) getActivity()).getApplicationComponent().inject(this);
        // The view is registered before any view exists, so callbacks that arrive before
        // onCreateView find the containers null, which their setters check. setLogoResource,
        // setTitle and onStateChanged need menuButton from onCreateView.
        navigationController.setView(this);
        // The box that start-up found goes to the connectivity presenter, which offers to connect.
        Box box = savedInstanceState == null && getArguments() != null ? getArguments().<Box>getParcelable("box") : null;
        // Only on a fresh start with a box argument that is a FoundBox wrapping a non-null box, so
        // a recreated fragment does not repeat the offer.
        if (box instanceof FoundBox && ((FoundBox) box).box != null) {
            // The runnable is posted to the main looper rather than run inline, so it runs after
            // onCreate has returned.
            StepHandler stepHandler = new StepHandler(new Handler(Looper.getMainLooper()),
                    UmaComponentHolder.getInstance().component.getAppInfo());
            stepHandler.handler.post(new BoxStateChangeRunnable(stepHandler, ((FoundBox) box).box, true));
        }
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_uma, container, false);
        // Requires the host to be an UmaActivity; any other activity throws ClassCastException
        // here.
        menuButton = ((UmaActivity) getActivity()).toolbarController;
        menuContainer = view.findViewById(R.id.uma_menu_container);
        contentContainer = view.findViewById(R.id.uma_content_container);
        // After recreation the fragment manager restores the menu fragment, so it is added only
        // when its tag is missing, which avoids a second copy.
        if (getChildFragmentManager().findFragmentByTag(MenuFragment.TAG) == null) {
            getChildFragmentManager().beginTransaction()
                    .replace(R.id.uma_menu_container, new MenuFragment(), MenuFragment.TAG)
                    .commit();
        }
        return view;
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Opened from a downloads notification or for offline use: start on the downloads menu.
        showDownloads = savedInstanceState == null && getArguments() != null
                && getArguments().getBoolean("goto_downloads");
    }

    @Override
    public void onStart() {
        // The child menu fragment has its view from here on (child fragments get their views after
        // the parent's onActivityCreated). It is linked to the navigation before the main menu is
        // set, because setting the main menu pushes its root menu into that fragment.
        MenuFragment menuFragment = (MenuFragment) getChildFragmentManager().findFragmentByTag(MenuFragment.TAG);
        navigationController.setMenuFragment(menuFragment);
        // The default presenter is created once per controller and kept across later onStart
        // calls.
        if (navigationController.getDefaultPresenter() == null) {
            navigationController.setDefaultPresenter(((UmaActivity) getActivity())
                    .createMainMenuPresenter(((ComponentHost) getActivity()).getApplicationComponent()));
        }
        // Cleared before navigating, so the downloads menu is forced only on the first start after
        // creation.
        if (showDownloads) {
            showDownloads = false;
            navigationController.showMenuById(MenuNode.DOWNLOADS);
        }
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        UmaApplicationBase.reregister(this);
    }

    @Override
    public void onPause() {
        // Unregistered before super.onPause, so from here on no bus event is delivered to the
        // fragment.
        UmaApplicationBase.unregisterFromBus(this);
        super.onPause();
    }

    /**
     * Called when the content takes the screen from the menu.
     */
    public void onMenuHidden() {
        // menuVisible is recorded even when the container is not toggled, so it follows navigation
        // on tablets too.
        menuVisible = false;
        showMenuContainer(false);
    }

    /**
     * Called when the menu is shown again.
     */
    public void onMenuShown() {
        menuVisible = true;
        showMenuContainer(true);
    }

    /**
     * Without a drawer (phones) the menu takes the whole screen while it is shown.
     */
    private void showMenuContainer(final boolean show) {
        // Before onCreateView (container null) and on tablets, this leaves the container's
        // visibility unchanged.
        if (menuContainer != null && !UmaApplicationBase.getInstance().isTablet()) {
            menuContainer.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void refresh() {
        // The controller's refresh hides the menu and showTitle shows it; these two callbacks are
        // how it switches between menu and content.
        onMenuHidden();
    }

    @Override
    public void showTitle() {
        onMenuShown();
    }

    /**
     * Shows the content fragment at once, added with its view: a presenter sets its content as soon
     * as it has shown it (as ways to watch does on back), which a fragment not yet added drops.
     */
    @Override
    public void showFragment(final Fragment fragment) {
        // commitNowAllowingStateLoss does not throw after onSaveInstanceState, but a change made
        // then may not be restored after recreation.
        getChildFragmentManager().beginTransaction()
                .replace(R.id.uma_content_container, fragment)
                .commitNowAllowingStateLoss();
    }

    @Override
    public void setBackgroundResource(final int resId) {
        // No-op before the view exists or after it is destroyed.
        if (getView() != null) {
            getView().setBackgroundResource(resId);
        }
    }

    @Override
    public void setTopPadding(final int dimensionResId) {
        // Only the top padding changes; getDimensionPixelSize gives the dimension in whole pixels.
        if (contentContainer != null) {
            contentContainer.setPadding(contentContainer.getPaddingLeft(),
                    getResources().getDimensionPixelSize(dimensionResId),
                    contentContainer.getPaddingRight(), contentContainer.getPaddingBottom());
        }
    }

    @Override
    public void setLogoResource(final int logoId) {
        // menuButton comes from onCreateView, so the toolbar calls need the view to have been
        // created.
        menuButton.setLogoResource(logoId);
    }

    @Override
    public void setTitle(final String title) {
        menuButton.setTitle(title);
    }

    @Override
    public void onStateChanged(final boolean atRoot) {
        // Maps the flag to the toolbar's navigation value: 1 at the root, 2 anywhere below it.
        menuButton.updateNavigation(atRoot ? 1 : 2);
    }
}
