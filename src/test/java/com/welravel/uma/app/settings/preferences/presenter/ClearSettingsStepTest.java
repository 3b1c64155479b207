/*
 * Checks that picking the territory already in use on the preferences screen changes nothing,
 * while picking another one empties the stored preferences and the DRM store, calls the session,
 * DRM and configuration clean-up methods, and schedules a restart alarm. A real ClearSettingsStep
 * is built from real mappers, stores and RestartHelper, and every collaborator interface is a
 * dynamic proxy from fake. Each proxy writes the methods called on it into the shared calls list,
 * which the last assertions read. The step must be attached to a view and published before execute
 * has options to pick from.
 */
package com.welravel.uma.app.settings.preferences.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.SharedPreferences;

import com.welravel.bootstrap.addons.drm.DrmStore;
import com.welravel.bootstrap.uma.steps.drm.Drm;
import com.welravel.bootstrap.uma.steps.territory.model.Territory;
import com.welravel.bootstrap.uma.steps.territory.model.TerritoryStorage;
import com.welravel.common.LoadCallback;
import com.welravel.uma.app.DeviceInfo;
import com.welravel.uma.app.common.BuildInfo;
import com.welravel.uma.app.common.l.PreferenceStore;
import com.welravel.uma.app.configuration.ConfigStore;
import com.welravel.uma.app.configuration.ConfigurationStep;
import com.welravel.uma.app.login.LoginView;
import com.welravel.uma.app.region.RegionStateStore;
import com.welravel.uma.app.settings.languages.input.CountrySelection;
import com.welravel.uma.app.settings.languages.input.SettingsDependencies;
import com.welravel.uma.app.settings.languages.mapper.CountryOptionMapper;
import com.welravel.uma.app.settings.languages.mapper.ItemToCountryMapper;
import com.welravel.uma.app.settings.model2.Option;
import com.sky.vault.holder.ValueAccessor;
import com.welravel.uma.utils.RestartHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The territory change on the preferences screen, which wipes the app's data and restarts it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ClearSettingsStepTest {

    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Filled by every proxy from fake, one entry per call, as the method name plus Arrays.toString
     * of its arguments, so a call with one argument ROI is stored as "setTerritory[ROI]" and a
     * call with no arguments as the bare name.
     */
    private final List<String> calls = new ArrayList<>();

    @SuppressWarnings("unchecked")
    private <T> T fake(Class<T> type) {
        // Every boolean method answers TRUE, and both territory getters answer UK, so the build
        // and the territory storage agree that UK is current.
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
            calls.add(method.getName() + (args == null ? "" : Arrays.toString(args)));
            Class<?> returns = method.getReturnType();
            if (returns == boolean.class) {
                return Boolean.TRUE;
            } else if (returns == BuildInfo.Territory.class) {
                return BuildInfo.Territory.UK;
            } else if (returns == Territory.class) {
                return Territory.UK;
            }
            // Primitive return types need a boxed zero, because returning null for a long or int
            // method makes the proxy throw a NullPointerException on unboxing. Void and object
            // methods get null.
            return returns == long.class ? (Object) 0L : returns == int.class ? (Object) 0 : null;
        });
    }

    /**
     * Turns options into their labels, with "*" on the selected one, for example ["United
     * Kingdom*", "Ireland"].
     */
    private static List<String> selected(List<Option> options) {
        List<String> labels = new ArrayList<>();
        for (Option option : options) {
            labels.add(option.label + (option.selected ? "*" : ""));
        }
        return labels;
    }

    @Test
    @SuppressWarnings("unchecked")
    public void pickingAnotherTerritoryWipesTheAppsDataAndRestartsIt() {
        // Insertion order fixes the order of the listed options, UK first and Ireland second,
        // which the index-based execute calls below rely on.
        Map<Territory, String> countries = new LinkedHashMap<>();
        countries.put(Territory.UK, "United Kingdom");
        countries.put(Territory.ROI, "Ireland");
        BuildInfo build = fake(BuildInfo.class);
        TerritoryStorage territories = fake(TerritoryStorage.class);
        SharedPreferences settings = context.getSharedPreferences("preferences", Context.MODE_PRIVATE);
        // commit writes synchronously, so the "token" entry is on disk before the step runs and
        // can show later whether the wipe happened.
        settings.edit().putString("token", "x").commit();
        context.getSharedPreferences("preferences.drm.props", Context.MODE_PRIVATE).edit()
                .putString("checksum", "c").commit();
        ClearSettingsStep step = new ClearSettingsStep(
                new CountrySelection(territories, new CountryOptionMapper(build, countries)),
                new SettingsDependencies(new ItemToCountryMapper(countries), territories, new PreferenceStore(context),
                        new ConfigurationStep(fake(ConfigStore.class), fake(ValueAccessor.class), build),
                        fake(LoginView.class), fake(Drm.class), new DrmStore(context, fake(LoadCallback.class)),
                        fake(RegionStateStore.class)),
                new RestartHelper(context, build, new DeviceInfo(context)));
        ItemListConsumerRecorder view = new ItemListConsumerRecorder();
        step.attach(view);
        step.publish();
        // UK is marked selected because the fake TerritoryStorage reports UK as the current
        // territory.
        assertEquals(Arrays.asList("United Kingdom*", "Ireland"), selected(view.items));

        // Choosing the current territory returns UNINITIALISED and leaves the stored token where
        // it was.
        assertEquals(Territory.UNINITIALISED, step.execute(view.items.get(0)));
        assertTrue(settings.contains("token"));

        // Choosing Ireland returns ROI. After that the preferences file is empty, and a newly
        // built DrmStore reads back an empty URL.
        assertEquals(Territory.ROI, step.execute(view.items.get(1)));
        assertTrue(settings.getAll().isEmpty());
        assertEquals("", new DrmStore(context, null).getUrl());
        // containsAll ignores order and any extra calls, so the listed entries only need to appear
        // somewhere in the calls list.
        assertTrue(calls.containsAll(Arrays.asList("clear", "clearSession", "release", "setTerritory[ROI]",
                "setETag[]")));
        // The restart shows up as an alarm pending on the shadow AlarmManager.
        assertNotNull(shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE))
                .getNextScheduledAlarm());
    }

    /**
     * Keeps only the latest list given to acceptItems, so view.items always holds the options from
     * the most recent publish.
     */
    private static final class ItemListConsumerRecorder
            implements com.welravel.uma.app.settings.languages.ItemListConsumer {
        List<Option> items;

        @Override
        public void acceptItems(List<Option> items) {
            this.items = items;
        }
    }
}
