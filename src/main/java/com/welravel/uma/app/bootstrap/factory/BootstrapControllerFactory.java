/*
 * Produces the app-level BootstrapController, which wraps the core library's BootstrapController
 * of the same simple name, hence the fully qualified type in the class header and in get. Each get
 * call pulls the core controller, a TaskExecutor, the permissions and OS version callbacks, a
 * StepMarker, a BootstrapListener and a BootstrapTimer from their providers. It hands them all to
 * the app controller's constructor. The factory itself is built only through create, which
 * receives the BootstrapFactory module alongside the seven providers.
 */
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
    private final BootstrapFactory bootstrapModule;
    /**
     * Provider of the core library controller, as imported, not the app-level controller this
     * factory returns.
     */
    private final Provider<BootstrapController> bootstrapController;
    private final Provider<TaskExecutor> taskExecutor;
    private final Provider<PermissionsCallback> permissionsCallback;
    private final Provider<OsVersionListener> osVersionListener;
    private final Provider<StepMarker> stepMarker;
    private final Provider<BootstrapListener> bootstrapListener;
    private final Provider<BootstrapTimer> bootstrapTimer;

    /**
     * A new app controller is constructed on every call, with every provider resolved again.
     * Whether the wrapped collaborators are shared is decided by the providers' own scoping.
     */
    @Override
    public final com.welravel.uma.app.bootstrap.controller.BootstrapController get() {
        BootstrapController bootstrapController = this.bootstrapController.get();
        TaskExecutor taskExecutor = this.taskExecutor.get();
        PermissionsCallback permissionsCallback = this.permissionsCallback.get();
        OsVersionListener osVersionListener = this.osVersionListener.get();
        StepMarker stepMarker = this.stepMarker.get();
        BootstrapListener bootstrapListener = this.bootstrapListener.get();
        BootstrapTimer bootstrapTimer = this.bootstrapTimer.get();
        // The constructor takes stepMarker before osVersionListener, the reverse of the field and
        // parameter order used elsewhere in this class. Keep this argument list aligned with the
        // constructor's signature when either changes.
        return Preconditions.checkNotNull(new com.welravel.uma.app.bootstrap.controller.BootstrapController(bootstrapController,
                        taskExecutor,
                        permissionsCallback,
                        stepMarker,
                        osVersionListener,
                        bootstrapListener,
                        bootstrapTimer),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    private BootstrapControllerFactory(BootstrapFactory bootstrapModule,
                                       Provider<BootstrapController> bootstrapController,
                                       Provider<TaskExecutor> taskExecutor,
                                       Provider<PermissionsCallback> permissionsCallback,
                                       Provider<OsVersionListener> osVersionListener,
                                       Provider<StepMarker> stepMarker, Provider<BootstrapListener> bootstrapListener,
                                       Provider<BootstrapTimer> bootstrapTimer) {
        // Like every check here, these asserts run only with assertions enabled. Without them a
        // null provider is stored and fails later inside get with a NullPointerException.
        assert bootstrapModule != null;
        this.bootstrapModule = bootstrapModule;
        assert bootstrapController != null;
        this.bootstrapController = bootstrapController;
        assert taskExecutor != null;
        this.taskExecutor = taskExecutor;
        assert permissionsCallback != null;
        this.permissionsCallback = permissionsCallback;
        assert osVersionListener != null;
        this.osVersionListener = osVersionListener;
        assert stepMarker != null;
        this.stepMarker = stepMarker;
        assert bootstrapListener != null;
        this.bootstrapListener = bootstrapListener;
        assert bootstrapTimer != null;
        this.bootstrapTimer = bootstrapTimer;
    }

    /**
     * Static factory method for creating the coordinator factory
     * @return the coordinator factory
     */
    public static Factory<com.welravel.uma.app.bootstrap.controller.BootstrapController> create(
            BootstrapFactory bootstrapModule,
            Provider<BootstrapController> bootstrapController,
            Provider<TaskExecutor> taskExecutor,
            Provider<PermissionsCallback> permissionsCallback,
            Provider<OsVersionListener> osVersionListener,
            Provider<StepMarker> stepMarker,
            Provider<BootstrapListener> bootstrapListener,
            Provider<BootstrapTimer> bootstrapTimer) {
        // Arguments are forwarded in the order the private constructor declares, which differs
        // from the controller constructor's order used in get.
        return new BootstrapControllerFactory(bootstrapModule, bootstrapController, taskExecutor, permissionsCallback, osVersionListener, stepMarker, bootstrapListener, bootstrapTimer);
    }

}
