/*
 * Builds an ErrorInfoMapper over a BootstrapContext of the plain Application and converts two
 * start-up step errors into BootstrapListener.ErrorInfo. The configuration step's UnavailableError
 * gives a "Service unavailable" error that cannot be retried and whose message ends with its error
 * code. DrmInitStep's error gives one that can be retried, labelled "Try again", with its own
 * code.
 */
package com.welravel.uma.app.bootstrap;

import android.app.Application;

import com.welravel.bootstrap.uma.steps.config.ConfigAvailabilityStep;
import com.welravel.bootstrap.uma.steps.drm.DrmInitStep;
import com.welravel.uma.app.bootstrap.dialog.BootstrapContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ErrorInfoMapperTest {

    @Test
    public void aMissingConfigurationCannotBeRetriedOtherFailuresCan() {
        ErrorInfoMapper mapper = new ErrorInfoMapper(new BootstrapContext(RuntimeEnvironment.getApplication()));

        BootstrapListener.ErrorInfo noConfig = mapper.convert(new ConfigAvailabilityStep.UnavailableError());
        assertFalse(noConfig.retryable);
        assertEquals("Service unavailable", noConfig.title);
        // The message doubles as the failure text, so a mismatch shows it in full.
        assertTrue(noConfig.message, noConfig.message.endsWith("(Error -20160003)"));

        BootstrapListener.ErrorInfo drm = mapper.convert(new DrmInitStep.DrmInitError());
        assertTrue(drm.retryable);
        assertEquals("Try again", drm.retryLabel);
        assertTrue(drm.message, drm.message.endsWith("(Error -20160008)"));
    }
}
