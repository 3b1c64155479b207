/*
 * Checks SecureCipher, built on the Robolectric application context, with three round trips. Text
 * of more than 1200 characters must decrypt to the original, both with the cipher that encrypted
 * it and with a second instance made on the same context. That shows the key is found again rather
 * than replaced. Accented characters must survive the round trip. Encrypting the same short string
 * twice must give two different outputs, and both must decrypt.
 */
package com.sky.vault.cipher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SecureCipherTest {

    @Test
    public void roundTripSpansBlocksAndKeyPairSurvivesANewCipher() {
        StringBuilder text = new StringBuilder();
        // Appends numbered pieces until the text is at least 1200 characters long. The result is
        // not fixed at exactly 1200, because each piece is added whole.
        while (text.length() < 1200) {
            text.append("user token ").append(text.length()).append(';');
        }
        SecureCipher first = new SecureCipher(RuntimeEnvironment.getApplication());
        String encrypted = first.encrypt(text.toString());
        assertNotEquals(text.toString(), encrypted);
        assertEquals(text.toString(), first.decrypt(encrypted));

        // A new instance holds no state from the first one. It can decrypt only if it gets the
        // same key from the shared application context.
        SecureCipher second = new SecureCipher(RuntimeEnvironment.getApplication());
        assertEquals(text.toString(), second.decrypt(encrypted));
    }

    @Test
    public void roundTripKeepsAccentedTextSuchAsTitles() {
        StringBuilder text = new StringBuilder();
        // Non-ASCII characters such as é must come back unchanged, which tests how the text is
        // turned into bytes and back.
        while (text.length() < 1200) {
            text.append("Am\u00e9lie, Les Mis\u00e9rables ").append(text.length()).append(';');
        }
        SecureCipher cipher = new SecureCipher(RuntimeEnvironment.getApplication());
        assertEquals(text.toString(), cipher.decrypt(cipher.encrypt(text.toString())));
    }

    @Test
    public void theSameTextEncryptsDifferentlyEachTimeAndBothDecrypt() {
        SecureCipher cipher = new SecureCipher(RuntimeEnvironment.getApplication());
        String first = cipher.encrypt("viewer@example.com");
        String second = cipher.encrypt("viewer@example.com");
        // Equal plaintexts give different ciphertexts, so callers cannot compare encrypted values
        // to find equal inputs.
        assertNotEquals(first, second);
        assertEquals("viewer@example.com", cipher.decrypt(first));
        assertEquals("viewer@example.com", cipher.decrypt(second));
    }
}
