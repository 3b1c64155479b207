/*
 * Runs the four configuration steps of the bootstrap against real shared-preference stores and a
 * ConfigService the test controls. The service records each fetch and can be switched off, and a
 * clock only moves when the test changes nowSeconds. The checks confirm that a fetch happens only
 * when the etag or the stored app version changes. They also confirm that a down server falls back
 * to the stored configuration, that the configuration is flagged once its last check is over a day
 * old, and that start-up fails when nothing is stored.
 */
package com.welravel.bootstrap.uma.steps.config;

import android.app.Application;
import android.content.Context;

import com.google.gson.Gson;
import com.sky.vault.holder.ValueAccessor;
import com.welravel.bootstrap.addons.location.storage.TerritoryPreferences;
import com.welravel.bootstrap.addons.version.VersionStore;
import com.welravel.bootstrap.core.BootstrapBuilder;
import com.welravel.bootstrap.core.BootstrapListener;
import com.welravel.bootstrap.core.BootstrapResult;
import com.welravel.bootstrap.core.StepError;
import com.welravel.bootstrap.uma.steps.device.ConfigStep;
import com.welravel.bootstrap.uma.steps.territory.TerritoryProvider;
import com.welravel.bootstrap.uma.steps.territory.TerritoryStep;
import com.welravel.bootstrap.uma.steps.territory.model.Territory;
import com.welravel.bootstrap.uma.steps.territory.time.Timestamp;
import com.welravel.bootstrap.uma.steps.territory.time.TimestampStorage;
import com.welravel.uma.app.BuildInfo;
import com.welravel.uma.app.common.DefaultBuildInfo;
import com.welravel.uma.app.configuration.ConfigurationStep;
import com.welravel.uma.app.configuration.SharedPreferencesConfigStore;
import com.welravel.uma.app.configuration.adapters.ConfigurationAdapter;
import com.welravel.uma.app.configuration.model.UmaConfigurationModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The configuration steps of the bootstrap (version, territory, etag, availability) against the
 * app's own stores and a configuration server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ConfigRefreshTest {

    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Current time in seconds, read by both the clock and the location provider.
     */
    private long nowSeconds = 1000;
    private String serverEtag = "\"v1\"";
    private boolean serverDown;
    /**
     * One entry per fetch, as territory/region/platform/version.
     */
    private final List<String> fetches = new ArrayList<>();
    /**
     * Holds the configuration model in memory for the ConfigurationStep's accessor.
     */
    private UmaConfigurationModel stored;

    private final ConfigService server = new ConfigService() {
        @Override
        public ConfigHolder fetchConfig(String territory, String region, String platform, String version, boolean isStale) {
            fetches.add(territory + "/" + region + "/" + platform + "/" + version);
            if (serverDown) {
                // A null holder is what the steps see when the server is down.
                return null;
            }
            // Every successful fetch returns qmsVersion 5 with whatever etag is current.
            UmaConfigurationModel model = new Gson().fromJson("{\"qms\":{\"qmsVersion\":5}}", UmaConfigurationModel.class);
            model.mETag = serverEtag;
            return new ConfigurationAdapter(model, new DefaultBuildInfo());
        }

        @Override
        public String computeEtag(String territory, String region, String platform, String version) {
            // While down, the etag check gets the string "INVALID_ETAG" instead of the current
            // etag.
            return serverDown ? "INVALID_ETAG" : serverEtag;
        }
    };

    private final ConfigurationStep configuration = new ConfigurationStep(new SharedPreferencesConfigStore(context),
            new ValueAccessor<UmaConfigurationModel>() {
                @Override public void setValue(UmaConfigurationModel newValue) { stored = newValue; }
                @Override public UmaConfigurationModel getValue() { return stored; }
            }, new DefaultBuildInfo());

    /**
     * setTimestamp is ignored, so stored time never moves the clock.
     */
    private final TimestampStorage clock = new TimestampStorage() {
        @Override public Timestamp getTimestamp() { return new Timestamp(nowSeconds, "UTC"); }
        @Override public void setTimestamp(Timestamp timestamp) { }
    };

    private final TerritoryProvider location = new TerritoryProvider() {
        @Override public boolean isActive() { return true; }
        @Override public Territory getTerritory() { return Territory.UK; }
        @Override public Timestamp getTimestamp() { return clock.getTimestamp(); }
    };

    /** Runs the steps and returns the availability result or the error. */
    private Object run() {
        // A one-element array lets the listener pass the outcome out of the anonymous class. It is
        // read right after start(), so the run has finished by the time start() returns.
        final Object[] outcome = new Object[1];
        new BootstrapBuilder()
                .addStep(new ConfigStep(new BuildInfo(), new VersionStore(context)))
                .addStep(new TerritoryStep(location, new TerritoryPreferences(context), clock, TerritoryStep.InitFlags.UNINITIALISED))
                .addStep(new EtagStep(server, configuration, clock, new ExpiryCheck(configuration, clock, TimeUnit.DAYS.toMillis(1))))
                .addStep(new ConfigAvailabilityStep(server, configuration, clock))
                .addListener(new BootstrapListener() {
                    @Override public void onSuccess(BootstrapResult result) { outcome[0] = result.results.get(ConfigAvailabilityStep.class); }
                    @Override public void onFailure(StepError error) { outcome[0] = error; }
                })
                .build().start();
        return outcome[0];
    }

    @Test
    public void theConfigurationIsFetchedOnlyWhenItsEtagOrTheAppVersionChanges() {
        ConfigAvailabilityStep.AvailabilityResult first = (ConfigAvailabilityStep.AvailabilityResult) run();
        // The UK territory is fetched as GB, along with the build's version 16.4.1.
        assertEquals("[GB/Q/Release/16.4.1]", fetches.toString());
        assertEquals("\"v1\"", first.config.getEtag());
        // A first fetch does not count as changed.
        assertFalse(first.changed);
        assertEquals(Territory.UK, new TerritoryPreferences(context).getTerritory());
        assertEquals(Integer.valueOf(5), configuration.getConfiguration().mQmsConfiguration.qmsVersion);
        // The check time is in milliseconds: nowSeconds 1000 × 1000 = 1000000.
        assertEquals(1000000L, configuration.getCheckedTime());

        run();
        // Same etag and same version, so no second fetch.
        assertEquals(1, fetches.size());

        serverEtag = "\"v2\"";
        assertEquals("\"v2\"", ((ConfigAvailabilityStep.AvailabilityResult) run()).config.getEtag());
        // A new etag triggers exactly one more fetch.
        assertEquals(2, fetches.size());

        // an app upgrade drops the stored etag, so the configuration is fetched again
        new VersionStore(context).setValue("16.4.0");
        run();
        assertEquals(3, fetches.size());
        // The run writes the current version back, so the next run would not fetch again for this
        // reason.
        assertEquals("16.4.1", new VersionStore(context).getValue());
    }

    @Test
    public void withTheServerDownTheStoredConfigurationIsUsedAndWithoutOneStartUpFails() {
        run();
        serverDown = true;
        // With the server down, the configuration stored by the first run is returned, unflagged.
        ConfigAvailabilityStep.AvailabilityResult stale = (ConfigAvailabilityStep.AvailabilityResult) run();
        assertEquals("\"v1\"", stale.config.getEtag());
        assertFalse(stale.changed);

        // past a day without a successful check the stale configuration is flagged
        nowSeconds += TimeUnit.DAYS.toSeconds(2);
        // The clock is now at 1000 + 172800 seconds, over a day after the check at 1000000 ms, so
        // the stale configuration comes back marked changed.
        assertTrue(((ConfigAvailabilityStep.AvailabilityResult) run()).changed);

        configuration.clear();
        Object error = run();
        assertTrue(error instanceof ConfigAvailabilityStep.UnavailableError);
        // With nothing stored and the server down, the run fails with an UnavailableError.
        assertEquals(-20160003, ((StepError) error).code);
    }
}
