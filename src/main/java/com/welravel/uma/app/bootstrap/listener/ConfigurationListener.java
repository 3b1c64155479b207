/*
 * Core bootstrap listener that only launches the resolved territory. On success it reads the
 * TerritoryStep result, if present, and passes its territory to BootstrapLauncher, while failures
 * are ignored. It repeats the territory part of BootstrapFinishListener without the configuration,
 * timing or UI handling.
 */
package com.welravel.uma.app.bootstrap.listener;

import com.welravel.bootstrap.core.BootstrapListener;
import com.welravel.bootstrap.core.BootstrapResult;
import com.welravel.bootstrap.core.StepError;
import com.welravel.bootstrap.core.StepResult;
import com.welravel.bootstrap.uma.steps.territory.TerritoryResult;
import com.welravel.bootstrap.uma.steps.territory.TerritoryStep;
import com.welravel.uma.app.bootstrap.BootstrapLauncher;

import java.util.Map;

public final class ConfigurationListener implements BootstrapListener {

    private final BootstrapLauncher bootstrap;

    public ConfigurationListener(BootstrapLauncher bootstrap) {
        this.bootstrap = bootstrap;
    }

    @Override
    public void onSuccess(BootstrapResult input) {
        final Map<Class, StepResult> results = input.results;

        // Without a territory result nothing is launched.
        if (results.containsKey(TerritoryStep.class)) {
            final TerritoryResult territoryResult = (TerritoryResult) results.get(TerritoryStep.class);
            bootstrap.launch(territoryResult.territory);
        }
    }

    @Override
    public void onFailure(StepError input) {
        //nop
    }
}
