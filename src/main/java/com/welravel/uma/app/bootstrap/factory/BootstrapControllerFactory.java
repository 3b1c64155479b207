package com.welravel.uma.app.bootstrap.factory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.welravel.bootstrap.core.BootstrapController;
import com.welravel.bootstrap.core.BootstrapListener;
import com.welravel.bootstrap.uma.steps.osversion.OsVersionStep.OsVersionListener;
import com.welravel.bootstrap.uma.steps.territory.StepMarker;
import com.welravel.bootstrap.uma.steps.permissions.PermissionsStep.PermissionsCallback;
import com.welravel.uma.app.bootstrap.controller.BootstrapTimer;
import com.welravel.uma.app.common.executor.TaskExecutor;

import javax.inject.Provider;

/**
 * Class that creates the BootstrapCoordinator instance
 */

public final class BootstrapControllerFactory implements Factory<com.welravel.uma.app.bootstrap.controller.BootstrapController> {
    /**
     * Stored but not read by get(); only the seven providers feed the coordinator.
     */
    private final BootstrapFactory bootstrapModule;
    private final Provider<BootstrapController> bootstrapConfig;
    private final Provider<TaskExecutor> commonBus;
    private final Provider<PermissionsCallback> stepFactory;
    private final Provider<OsVersionListener> stepProvider;
    private final Provider<StepMarker> scheduler;
    private final Provider<BootstrapListener> bootstrapRegistry;
    private final Provider<BootstrapTimer> controllerSettings;

    /**
     * Each call builds a new BootstrapCoordinator from fresh provider values, so nothing is shared
     * through this factory.
     */
    @Override
    public final com.welravel.uma.app.bootstrap.controller.BootstrapController get() {
        // Every dependency is fetched before construction, in field order, so a failing provider
        // stops the build before any coordinator exists.
        BootstrapController bootstrapConfig = this.bootstrapConfig.get();
        TaskExecutor commonBus = this.commonBus.get();
        PermissionsCallback stepFactory = this.stepFactory.get();
        OsVersionListener stepProvider = this.stepProvider.get();
        StepMarker scheduler = this.scheduler.get();
        BootstrapListener bootstrapRegistry = this.bootstrapRegistry.get();
        BootstrapTimer controllerSettings = this.controllerSettings.get();
        // The constructor takes the StepMarker before the VersionSource, which is the reverse of
        // the field order. Keep this argument order if the fields are reordered.
        return Preconditions.checkNotNull(new com.welravel.uma.app.bootstrap.controller.BootstrapController(bootstrapConfig,
                        commonBus,
                        stepFactory,
                        scheduler,
                        stepProvider,
                        bootstrapRegistry,
                        controllerSettings),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * The asserts reject null arguments only when assertions are enabled.
     */
    private BootstrapControllerFactory(BootstrapFactory bootstrapModule,
                                       Provider<BootstrapController> bootstrapConfig,
                                       Provider<TaskExecutor> commonBus,
                                       Provider<PermissionsCallback> stepFactory,
                                       Provider<OsVersionListener> stepProvider,
                                       Provider<StepMarker> scheduler, Provider<BootstrapListener> bootstrapRegistry,
                                       Provider<BootstrapTimer> controllerSettings) {
        assert bootstrapModule != null;
        this.bootstrapModule = bootstrapModule;
        assert bootstrapConfig != null;
        this.bootstrapConfig = bootstrapConfig;
        assert commonBus != null;
        this.commonBus = commonBus;
        assert stepFactory != null;
        this.stepFactory = stepFactory;
        assert stepProvider != null;
        this.stepProvider = stepProvider;
        assert scheduler != null;
        this.scheduler = scheduler;
        assert bootstrapRegistry != null;
        this.bootstrapRegistry = bootstrapRegistry;
        assert controllerSettings != null;
        this.controllerSettings = controllerSettings;
    }

    /**
     * Static factory method for creating the coordinator factory
     * @return the coordinator factory
     */
    public static Factory<com.welravel.uma.app.bootstrap.controller.BootstrapController> create(
            BootstrapFactory bootstrapModule,
            Provider<BootstrapController> bootstrapConfig,
            Provider<TaskExecutor> commonBus,
            Provider<PermissionsCallback> stepFactory,
            Provider<OsVersionListener> stepProvider,
            Provider<StepMarker> scheduler,
            Provider<BootstrapListener> bootstrapRegistry,
            Provider<BootstrapTimer> controllerSettings) {
        // This is the only way to build the factory, because the constructor is private.
        return new BootstrapControllerFactory(bootstrapModule, bootstrapConfig, commonBus, stepFactory, stepProvider, scheduler, bootstrapRegistry, controllerSettings);
    }

}
