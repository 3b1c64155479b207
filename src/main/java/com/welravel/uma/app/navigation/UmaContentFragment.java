/*
 * Base fragment for content screens shown beside the navigation menu. On attach it gets its
 * analytics logger from the hosting activity's application component, and it then logs each
 * lifecycle step with the fragment's string form. When a navigation controller has been set, the
 * fragment asks it to update the title as the view is created. It tells the controller that the
 * content is ready once the activity is created. It also adds the search action to the options
 * menu once.
 */
package com.welravel.uma.app.navigation;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;

import com.welravel.skyq.R;
import com.welravel.uma.app.InjectableFragment;
import com.welravel.uma.app.di.ComponentHost;
import com.welravel.uma.app.di.ApplicationComponent;
import com.welravel.uma.tracking.AnalyticsTracker;

import javax.inject.Inject;

public class UmaContentFragment extends InjectableFragment {
    /**
     * Null until onAttach injects it; every lifecycle log below depends on that step having run.
     */
    @Inject public AnalyticsTracker logger;

    /**
     * Set from outside and may stay null, so each use checks it first.
     */
    protected NavigationController menuPresenter;

    public final void setMenuPresenter(final NavigationController menuPresenter) {
        this.menuPresenter = menuPresenter;
    }

    /**
     * Returns false for every bundle here; the method is not final, so subclasses may override it.
     */
    public boolean shouldRestoreState(final Bundle savedInstanceState) {
        return false;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        final ApplicationComponent component = getNavComponent();
        // Injection must happen before logger is used on the next line; getActivity() must be an
        // ComponentHost by this point or the cast fails.
        component.inject(this);
        logger.trackMessage("UmaContentFragment.onAttach : " + this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Each content screen puts the search action in the toolbar (onCreateOptionsMenu).
        setHasOptionsMenu(true);
        logger.trackMessage("UmaContentFragment.onCreate : " + this);
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        logger.trackMessage("UmaContentFragment.onCreateView : " + this);
        if (menuPresenter != null) {
            // The title is refreshed before the view is handed back to the fragment manager.
            menuPresenter.updateTitle();
        }
        return view;
    }

    /**
     * Final, so subclasses cannot skip the readiness notice to the controller.
     */
    @Override
    public final void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        logger.trackMessage("UmaContentFragment.onActivityCreated : " + this);
        if (menuPresenter != null) {
            menuPresenter.notifyContentReady(this);
        }
    }

    @Override
    public final void onViewStateRestored(final Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        logger.trackMessage("UmaContentFragment.onViewStateRestored : " + this);
    }

    @Override
    public void onStart() {
        super.onStart();
        logger.trackMessage("UmaContentFragment.onStart : " + this);
    }

    @Override
    public void onResume() {
        super.onResume();
        logger.trackMessage("UmaContentFragment.onResume : " + this);
    }

    @Override
    public void onPause() {
        super.onPause();
        logger.trackMessage("UmaContentFragment.onPause : " + this);
    }

    @Override
    public void onStop() {
        super.onStop();
        logger.trackMessage("UmaContentFragment.onStop : " + this);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        logger.trackMessage("UmaContentFragment.onSaveInstanceState : " + this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        logger.trackMessage("UmaContentFragment.onDestroy : " + this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        logger.trackMessage("UmaContentFragment.onDestroyView : " + this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        logger.trackMessage("UmaContentFragment.onDetach : " + this);
    }

    @Override
    public final void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Inflates the search menu only when no search item exists yet, so several fragments
        // sharing a menu do not add it twice.
        if (menu.findItem(R.id.action_search) == null) {
            inflater.inflate(R.menu.search, menu);
        }
        super.onCreateOptionsMenu(menu, inflater);
    }

    /**
     * Adds to the existing top padding rather than replacing it, so calling twice adds the amount
     * twice; for example 10 px plus 8 gives 18.
     */
    protected static void addTopPadding(final View view, final int verticalPadding) {
        view.setPadding(
                view.getPaddingLeft(),
                view.getPaddingTop() + verticalPadding,
                view.getPaddingRight(),
                view.getPaddingBottom());
    }

    protected final boolean isHostAttached() {
        // Checks the activity for null before asking whether the fragment is added.
        return getActivity() != null && isAdded();
    }

    public final ApplicationComponent getNavComponent() {
        // With no activity the call fails on null, so it is only usable while the fragment is
        // attached.
        final ComponentHost navapp = (ComponentHost) getActivity();
        return navapp.getApplicationComponent();
    }
}
