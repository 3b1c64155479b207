/*
 * Builds a real bootstrap runner from a storage-permission step and a DRM init step, wraps it in
 * the screen's controller, and logs what the controller shows into a list. The executor runs each
 * task on the calling thread before submit returns, so every step has finished once start()
 * returns and the list can be checked at once. The first run lacks the permission and stops at the
 * permission request. The second run has the permission granted and ends on the error screen. A
 * second start on that same controller throws.
 */
package com.welravel.uma.app.bootstrap.controller;

import android.Manifest;
import android.app.Application;
import android.content.Context;

import com.welravel.bootstrap.core.BootstrapBuilder;
import com.welravel.bootstrap.core.BootstrapRunnerTest;
import com.welravel.bootstrap.uma.steps.discovery.Box;
import com.welravel.bootstrap.uma.steps.drm.DrmInitStep;
import com.welravel.bootstrap.uma.steps.permissions.PermissionResults;
import com.welravel.bootstrap.uma.steps.permissions.PermissionsStep;
import com.welravel.uma.app.bootstrap.BootstrapListener;
import com.welravel.uma.app.bootstrap.ErrorInfoMapper;
import com.welravel.uma.app.bootstrap.dialog.BootstrapContext;
import com.welravel.uma.app.common.executor.TaskExecutor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * The bootstrap screen's controller runs the steps on the executor and reports to the screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BootstrapControllerTest {

    /**
     * The one Robolectric application serves both runs, so the permission granted between them and
     * the preferences written by the first run are still there for the second.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Each callback appends a short tag, so the list's toString gives the order shown, e.g.
     * "[progress, error]".
     */
    private final List<String> screen = new ArrayList<>();

    /**
     * Runs work synchronously: the FutureTask runs on the caller, so its result or exception is
     * already stored when the future is returned.
     */
    private final TaskExecutor inline = new TaskExecutor() {
        @Override public Future<?> submit(Callable task) {
            FutureTask<?> future = new FutureTask<Object>(task);
            future.run();
            return future;
        }
        @Override public void execute(Runnable runnable) { runnable.run(); }
    };

    /**
     * Wires a fresh controller on each call. One MessageListCallback goes to both the
     * PermissionsStep and the controller, and one finish listener goes to both the runner and the
     * controller.
     */
    private BootstrapController start() {
        MessageListCallback permissions = new MessageListCallback();
        BootstrapTimer timer = new BootstrapTimer(context, null);
        BootstrapFinishListener finish = new BootstrapFinishListener(null, null,
                new ErrorInfoMapper(new BootstrapContext(context)), timer, null);
        BootstrapRunnerTest.FakeDrm drm = new BootstrapRunnerTest.FakeDrm();
        // Fully qualified because the controller in this package has the same simple name.
        com.welravel.bootstrap.core.BootstrapController runner = new BootstrapBuilder()
                .addStep(new PermissionsStep(context, Collections.singletonList(Manifest.permission.READ_EXTERNAL_STORAGE),
                        new PermissionResults(), permissions))
                .addStep(new DrmInitStep(drm))
                .addListener(finish)
                .build();
        BootstrapController controller = new BootstrapController(runner, inline, permissions, new BootstrapCallback(),
                new BootstrapUiCallback(), finish, timer);
        // Only the callbacks the test asserts on record a tag; the others do nothing.
        controller.setBootstrap(new BootstrapListener() {
            @Override public void onShowProgress() { screen.add("progress"); }
            @Override public void onHideProgress() { }
            @Override public void onRetry() { }
            @Override public void onBoxesFound(Box box) { screen.add("boxes"); }
            @Override public void showError(ErrorInfo errorInfo) { screen.add("error"); }
            @Override public void showDialog(String title, String message, String button) { }
            @Override public void onPermissionsRequired(List<String> permissionsRequired) {
                screen.add("permissions " + permissionsRequired);
            }
        });
        controller.start();
        return controller;
    }

    @Test
    public void aDeniedPermissionShowsThePermissionScreenAndAFailedStepTheErrorScreen() {
        start();
        // Without the permission the run stops at the request, tagged with the missing
        // permission's name, and no error shows.
        assertEquals("[progress, permissions [android.permission.READ_EXTERNAL_STORAGE]]", screen.toString());
        assertTrue(context.getSharedPreferences("bootstrap", Context.MODE_PRIVATE).contains("bootstrapStartTimeInMillis"));

        screen.clear();
        // Granting through the shadow application lets the next run pass the permissions step.
        shadowOf((Application) context).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        BootstrapController controller = start();
        assertEquals("[progress, error]", screen.toString());
        // A controller that has already started throws IllegalStateException when started again.
        try {
            controller.start();
            fail("a bootstrap runs once");
        } catch (IllegalStateException expected) {
        }
    }
}
