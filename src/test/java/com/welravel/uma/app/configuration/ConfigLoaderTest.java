/*
 * Checks that the app's settings load both from the bundled raw resource and from a byte stream,
 * and how lookups behave afterwards. ConfigLoader is used only through static calls, so each test
 * loads its settings before reading them. The resource test first pins the generated resource ids
 * to ResourceIds' constants, then reads a port and a feature flag; the stream test shows that an
 * absent integer throws while an absent flag reads as false.
 */
package com.welravel.uma.app.configuration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;

import com.welravel.skyq.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;

@RunWith(RobolectricTestRunner.class)
public class ConfigLoaderTest {

    @Test
    public void loadsTheBundledSettingsThroughTheirFixedResourceId() throws Exception {
        // If these ids drifted apart from R, a lookup through ResourceIds would name a different
        // resource than the one the app bundles.
        assertEquals(R.raw.uma_config, ResourceIds.RawIds.uma_config);
        assertEquals(R.string.app_name, ResourceIds.StringIds.app_name);

        ConfigLoader.loadFromResources(RuntimeEnvironment.getApplication());

        assertEquals(Integer.valueOf(8080), ConfigLoader.getInteger("uma.stb.port"));
        assertFalse(ConfigLoader.getBoolean("uma.feature.feedback"));
    }

    @Test
    public void aMissingIntegerIsAnErrorAndAMissingFlagIsFalse() throws Exception {
        // The stream holds a single key, so the two lookups after the flag exercise the absent-key
        // paths; the upper-case "TRUE" still reads as true.
        ConfigLoader.loadFromStream(new ByteArrayInputStream("uma.feature.feedback=TRUE\n".getBytes("UTF-8")));

        assertEquals(true, ConfigLoader.getBoolean("uma.feature.feedback"));
        assertFalse(ConfigLoader.getBoolean("uma.feature.default.play.preferdownload"));
        // An absent integer must throw IllegalStateException; fail() catches the case where
        // getInteger returns instead.
        try {
            ConfigLoader.getInteger("uma.stb.port");
            fail();
        } catch (IllegalStateException expected) {
        }
    }
}
