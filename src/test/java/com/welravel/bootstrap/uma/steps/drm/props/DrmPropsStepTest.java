/*
 * Runs DrmPropsStep by hand on a configuration whose UserProps section each call supplies. It
 * checks the step's error, the user.props file, the DrmStore's version and URL, and how often the
 * shared FakeDrm is released. The step's only input is a ConfigAvailabilityStep result placed in
 * the inputs map under that step's class, as the bootstrap would pass it.
 */
package com.welravel.bootstrap.uma.steps.drm.props;

import android.app.Application;
import android.content.Context;

import com.google.gson.Gson;
import com.welravel.bootstrap.addons.drm.DrmPropertiesReader;
import com.welravel.bootstrap.addons.drm.DrmStore;
import com.welravel.bootstrap.core.StepResult;
import com.welravel.bootstrap.core.BootstrapRunnerTest;
import com.welravel.bootstrap.uma.steps.config.ConfigAvailabilityStep;
import com.welravel.uma.app.common.DefaultBuildInfo;
import com.welravel.uma.app.configuration.adapters.ConfigurationAdapter;
import com.welravel.uma.app.configuration.model.UmaConfigurationModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The DRM user props of the configuration are written to user.props, and a raised reset counter
 * re-initialises the DRM.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DrmPropsStepTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private final BootstrapRunnerTest.FakeDrm drm = new BootstrapRunnerTest.FakeDrm();
    /**
     * The same store persists across every run in a test, so each run compares against what the
     * previous one left.
     */
    private final DrmStore store = new DrmStore(context, null);

    private StepResult run(String userProps) {
        // null leaves UserProps out entirely, and any other value is placed under the "UserProps"
        // key.
        UmaConfigurationModel model = new Gson().fromJson(userProps == null ? "{}" : "{\"UserProps\":" + userProps + "}",
                UmaConfigurationModel.class);
        Map<Class, StepResult> inputs = new HashMap<>();
        inputs.put(ConfigAvailabilityStep.class, new ConfigAvailabilityStep.AvailabilityResult(
                new ConfigurationAdapter(model, new DefaultBuildInfo()), false));
        DrmPropsStep step = new DrmPropsStep(new DrmPropertiesReader(new Gson()), store, drm);
        step.run(inputs);
        return step.getResult();
    }

    @Test
    public void newPropsAreStoredAndAHigherResetCounterRestartsTheDrm() {
        drm.initialiseWorks = true;
        // A configuration without UserProps ends the step with error -20160009.
        assertEquals(-20160009, run(null).error.code);

        assertNull(run("{\"properties\":{\"a\":\"1\"},\"causeDrmResetCounter\":1}").error);
        assertTrue(new File(context.getFilesDir(), "user.props").exists());
        assertEquals(1, store.getVersion());
        // The test expects the stored URL to be 32 characters long.
        assertEquals(32, store.getUrl().length());
        // The first counter, 1, writes the props but does not release the DRM.
        assertEquals(0, drm.released);

        assertNull(run("{\"properties\":{\"a\":\"2\"},\"causeDrmResetCounter\":2}").error);
        assertEquals(2, store.getVersion());
        // A higher counter with new props raises the store version to 2 and releases the DRM once.
        assertEquals(1, drm.released);

        // the same props again change nothing
        assertNull(run("{\"properties\":{\"a\":\"2\"},\"causeDrmResetCounter\":2}").error);
        assertEquals(1, drm.released);

        // A counter with no properties fails with the same error as missing UserProps.
        assertEquals(-20160009, run("{\"causeDrmResetCounter\":3}").error.code);
    }
}
