/*
 * Implements every BootstrapListener method with an empty body, so any call on it has no effect.
 */
package com.welravel.uma.app.bootstrap;

import com.welravel.bootstrap.uma.steps.discovery.Box;

import java.util.List;

public final class NoOpBootstrapListener implements BootstrapListener {

    /**
     * Shared single instance: the class has no state, so one object serves every caller, though
     * the implicit public constructor still allows more.
     */
    public static final NoOpBootstrapListener INSTANCE = new NoOpBootstrapListener();

    @Override
    public void onPermissionsRequired(List<String> permissions) {
    }

    @Override
    public void onShowProgress() {
    }

    @Override
    public void onHideProgress() {
    }

    @Override
    public void showDialog(String title, String message, String button) {
    }

    @Override
    public void showError(ErrorInfo info) {
    }

    @Override
    public void onBoxesFound(Box result) {
    }

    @Override
    public void onRetry() {
    }
}
