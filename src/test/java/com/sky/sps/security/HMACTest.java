/*
 * Checks that HMAC signs a message with HMAC-SHA256 under a secret read from a system property,
 * and that setFlag(true) switches from sps.hmac.secret to sps.hmac.secret.stage. The expected
 * value is computed independently here and Base64-encoded for comparison.
 */
package com.sky.sps.security;

import static org.junit.Assert.assertEquals;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class HMACTest {

    /**
     * System properties are process-wide, so both secrets are removed after each test to keep them
     * away from other tests.
     */
    @After
    public void clearSecrets() {
        System.clearProperty("sps.hmac.secret");
        System.clearProperty("sps.hmac.secret.stage");
    }

    @Test
    public void signsWithTheSecretOfTheSelectedEnvironment() throws Exception {
        System.setProperty("sps.hmac.secret", "production-secret");
        System.setProperty("sps.hmac.secret.stage", "stage-secret");
        String message = "GET\n/video/playouts\n\nclient\n1.0\nmd5\n1700000000\nmd5\n";
        HMAC hmac = new HMAC();

        assertEquals(expected("production-secret", message), hmac.getString(message));
        // The same instance switches secrets once the flag is set, with no new HMAC needed.
        hmac.setFlag(true);
        assertEquals(expected("stage-secret", message), hmac.getString(message));
    }

    private static String expected(String secret, String message) throws Exception {
        Mac mac = Mac.getInstance("HmacSHA256");
        mac.init(new SecretKeySpec(secret.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
        return Base64.getEncoder().encodeToString(mac.doFinal(message.getBytes(StandardCharsets.UTF_8)));
    }
}
