/*
 * Bundles the navigation controller, loader manager and button options factory used by the ways to
 * watch screen. The first two fields are package-visible and the factory is private.
 */
package com.welravel.uma.app.waystowatch;

import android.support.v4.app.LoaderManager;

import com.welravel.uma.app.buttons.factory.ButtonOptionsFactory;
import com.welravel.uma.app.navigation.NavigationController;

public final class WaysToWatchFragmentRouter {

    final NavigationController navigationController;
    /**
     * Holds a LoaderManager, despite the field name.
     */
    final LoaderManager fragmentManager;

    private final ButtonOptionsFactory buttonsBuilderFactory;

    public WaysToWatchFragmentRouter(NavigationController navigationController,
                                     LoaderManager fragmentManager,
                                     ButtonOptionsFactory buttonsBuilderFactory) {
        this.navigationController = navigationController;
        this.fragmentManager = fragmentManager;
        this.buttonsBuilderFactory = buttonsBuilderFactory;
    }
}
