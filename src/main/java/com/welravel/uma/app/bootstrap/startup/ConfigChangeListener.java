/*
 * Restarts the app when the etag check of the core bootstrap shows the configuration has moved on.
 * On success it reads the EtagStep result and calls RestartHelper.restartApp on either of two
 * conditions. Failures, and runs without an etag result, do nothing.
 */
package com.welravel.uma.app.bootstrap.startup;

import android.content.Context;

import com.welravel.bootstrap.core.BootstrapListener;
import com.welravel.bootstrap.core.BootstrapResult;
import com.welravel.bootstrap.core.StepError;
import com.welravel.bootstrap.core.StepResult;
import com.welravel.bootstrap.uma.steps.config.EtagStep;
import com.welravel.uma.services.ConnectivityMonitor;
import com.welravel.uma.utils.RestartHelper;

import java.util.Map;

public final class ConfigChangeListener implements BootstrapListener {

    private final Context context;
    private final RestartHelper configHelper;
    private final ConnectivityMonitor configService;

    public ConfigChangeListener(Context context, RestartHelper configHelper, ConnectivityMonitor configService) {
        this.context = context;
        this.configHelper = configHelper;
        this.configService = configService;
    }

    @Override
    public void onSuccess(BootstrapResult input) {
        final Map<Class, StepResult> results = input.results;

        if (results.containsKey(EtagStep.class)) {
            final EtagStep.EtagResult etagResult = (EtagStep.EtagResult) results.get(EtagStep.class);
            // First trigger: the step reports CHECK_CONFIG_CHANGED.
            if (EtagStep.EtagResult.EtagState.CHECK_CONFIG_CHANGED.equals(etagResult.state)) {
                configHelper.restartApp(context);
            }
            // Second trigger: the monitor's expired flag differs from the step's changed flag, for
            // example expired false and changed true. When both triggers hold, restartApp is
            // called twice.
            if (configService.configExpired != etagResult.changed) {
                configHelper.restartApp(context);
            }
        }
    }

    @Override
    public void onFailure(StepError input) {
        //nop
    }
}
