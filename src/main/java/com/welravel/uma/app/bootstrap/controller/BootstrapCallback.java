/*
 * Step marker that only carries the app listener, assigned by BootstrapController.setBootstrap.
 */
package com.welravel.uma.app.bootstrap.controller;

import com.welravel.bootstrap.uma.steps.territory.StepMarker;
import com.welravel.uma.app.bootstrap.BootstrapListener;

public final class BootstrapCallback implements StepMarker {

    BootstrapListener bootstrap;
}
