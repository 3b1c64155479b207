/*
 * Checks how login and restart errors become user-facing text. LoginErrorMessages maps the
 * request's label, used as an error code, to a string resource, and the request's product type
 * chooses between channel, content and download wording. RestartErrorMessages maps a credentials'
 * code in the same way. Every expected value is read from the same resources, so the test holds
 * whatever the strings say.
 */
package com.welravel.uma.app.error2;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.res.Resources;

import com.welravel.skyq.R;
import com.welravel.uma.app.events.LoginCredentials;
import com.welravel.uma.app.events.LoginRequest;
import com.welravel.uma.app.login.ProductType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LoginErrorMessagesTest {
    private final Resources resources = RuntimeEnvironment.getApplication().getResources();

    /**
     * The error code travels in the request's label field, and a fresh LoginErrorMessages is built
     * for each lookup.
     */
    private String loginMessage(LoginRequest request, String errorCode) {
        request.label = errorCode;
        return new LoginErrorMessages(resources).getErrorMessage(request);
    }

    @Test
    public void theErrorCodePicksTheMessageAndTheProductPicksTheWording() {
        // A request with no product gets the download device-limit text for this code.
        assertEquals(resources.getString(R.string.error_login_device_limit_exceeded_download),
                loginMessage(new LoginRequest(), "OVP_00002"));
        // The same code gives channel wording for Linear and content wording for Ott.
        assertEquals(resources.getString(R.string.error_login_watch_channel_online),
                loginMessage(new LoginRequest(ProductType.Linear), "OVP_00021"));
        assertEquals(resources.getString(R.string.error_login_watch_content_online),
                loginMessage(new LoginRequest(ProductType.Ott), "OVP_00021"));
        // Unknown codes: a request with a product (7) gets the watch text, one without (5) the
        // download text.
        assertEquals(resources.getString(R.string.error_login_watch_content_online_default),
                loginMessage(new LoginRequest(ProductType.Ott), "OVP_99999"));
        assertEquals(resources.getString(R.string.error_login_download_content_online_default),
                loginMessage(new LoginRequest(), "OVP_99999"));

        // A known restart code maps to its specific message.
        assertEquals(resources.getString(R.string.error_restart_not_entitled),
                new RestartErrorMessages(resources).getErrorMessage(new LoginCredentials("OVP_00005", false)));
        // An unrecognised restart code falls back to the generic unknown text.
        assertEquals(resources.getString(R.string.error_generic_unknown),
                new RestartErrorMessages(resources).getErrorMessage(new LoginCredentials("other", true)));
    }
}
