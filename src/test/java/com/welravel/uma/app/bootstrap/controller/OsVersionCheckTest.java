/*
 * Runs OsVersionStep on its own against configurations parsed from JSON, and reports whether it
 * lets start-up go on. It also collects every dialog the step raises through BootstrapUiCallback.
 * The check helper wraps the given forceUpgrade JSON in a configuration and supplies it as the
 * ConfigAvailabilityStep result in the step's input map. It then runs the step and reads its
 * result. A result with an error and a thrown StepFailedException both count as stopping start-up.
 * Dialogs build up across calls within a test, so later assertions index into the list.
 */
package com.welravel.uma.app.bootstrap.controller;

import android.app.Application;

import com.google.gson.Gson;
import com.welravel.bootstrap.core.StepFailedException;
import com.welravel.bootstrap.core.StepResult;
import com.welravel.bootstrap.uma.steps.config.ConfigAvailabilityStep;
import com.welravel.bootstrap.uma.steps.discovery.Box;
import com.welravel.bootstrap.uma.steps.osversion.OsVersionStep;
import com.welravel.uma.app.bootstrap.BootstrapListener;
import com.welravel.uma.app.common.DefaultBuildInfo;
import com.welravel.uma.app.configuration.adapters.ConfigurationAdapter;
import com.welravel.uma.app.configuration.model.UmaConfigurationModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/**
 * The forced-upgrade section of the configuration, checked by OsVersionStep, reaches the bootstrap
 * screen as a dialog through BootstrapUiCallback.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class OsVersionCheckTest {

    /**
     * Each dialog is stored as title|message|button; an empty button leaves nothing after the last
     * bar.
     */
    private final List<String> dialogs = new ArrayList<>();

    /**
     * Returns true only when the step's result carries no error.
     */
    private boolean check(String forceUpgradeJson) {
        // The argument is spliced in as raw JSON, so "null" gives a configuration whose
        // forceUpgrade is null.
        UmaConfigurationModel model = new Gson().fromJson("{\"forceUpgrade\":" + forceUpgradeJson + "}", UmaConfigurationModel.class);
        BootstrapUiCallback callback = new BootstrapUiCallback();
        // The listener is set straight on the field, with no controller; only showDialog records
        // anything.
        callback.bootstrap = new BootstrapListener() {
            @Override public void onShowProgress() { }
            @Override public void onHideProgress() { }
            @Override public void onRetry() { }
            @Override public void onBoxesFound(Box box) { }
            @Override public void showError(ErrorInfo errorInfo) { }
            @Override public void showDialog(String title, String message, String button) {
                dialogs.add(title + "|" + message + "|" + button);
            }
            @Override public void onPermissionsRequired(List<String> permissions) { }
        };
        OsVersionStep step = new OsVersionStep(callback);
        // The step looks up its configuration under the ConfigAvailabilityStep class key.
        Map<Class, StepResult> inputs = new HashMap<>();
        inputs.put(ConfigAvailabilityStep.class, new ConfigAvailabilityStep.AvailabilityResult(
                new ConfigurationAdapter(model, new DefaultBuildInfo()), false));
        step.run(inputs);
        // getResult may return an error or throw; either one means start-up stops.
        try {
            return step.getResult().error == null;
        } catch (StepFailedException e) {
            return false;
        }
    }

    @Test
    public void anAppUpgradeOrATooOldAndroidStopsStartUpWithADialog() {
        String detail = "\"detail\":{\"upgradeTitle\":\"Update\",\"appUpgradeMessage\":\"New app\","
                + "\"osSdkUpgradeMessage\":\"New Android\",\"appUpgradeButtonText\":\"Update now\"}";

        // Minimum SDK 21 and no app upgrade: the step passes and raises no dialog.
        assertTrue(check("{\"minOSSDKVersion\":\"21\"}"));
        assertEquals(Collections.emptyList(), dialogs);

        // A true result here would mean the required upgrade was ignored; its dialog is the first
        // in the list.
        if (check("{\"appUpgradeRequired\":true," + detail + "}")) {
            fail("an app upgrade is enforced");
        }
        assertEquals("Update|New app|Update now", dialogs.get(0));

        // the OS message wins over the app one; its dialog has no button
        if (check("{\"appUpgradeRequired\":true,\"minOSSDKVersion\":\"99\"," + detail + "}")) {
            fail("this Android is too old");
        }
        assertEquals("Update|New Android|", dialogs.get(1));
    }

    @Test
    public void aConfigurationWithoutAnUpgradeSectionLetsStartUpGoOn() {
        assertTrue(check("null"));
        assertEquals(Collections.emptyList(), dialogs);
    }
}
