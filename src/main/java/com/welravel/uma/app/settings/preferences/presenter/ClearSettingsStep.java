/*
 * Publishes country options for the current territory to an attached view. When an unselected
 * country is chosen, execute resets the app for it: it clears flags, preference files, the
 * session, bootstrap state and configuration, stores the new territory and restarts the app.
 * execute returns the territory it set, or Territory.UNINITIALISED when the chosen option was
 * already selected and nothing was done.
 */
package com.welravel.uma.app.settings.preferences.presenter;

import android.content.Context;

import com.welravel.bootstrap.uma.steps.territory.model.Territory;
import com.welravel.uma.app.common.l.PreferenceStore;
import com.welravel.uma.app.settings.languages.ItemListConsumer;
import com.welravel.uma.app.settings.languages.input.CountrySelection;
import com.welravel.uma.app.settings.languages.input.SettingsDependencies;
import com.welravel.uma.app.settings.model2.Option;
import com.welravel.uma.utils.RestartHelper;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class ClearSettingsStep implements Step {

    private final boolean clearAll;
    private final CountrySelection repository;
    private final SettingsDependencies store;
    private final RestartHelper helper;
    private ItemListConsumer view;

    public ClearSettingsStep(final CountrySelection repository, final SettingsDependencies store, final RestartHelper helper) {

        this.repository = repository;

        this.store = store;

        this.helper = helper;

        clearAll = true;
    }

    @Override
    public final void attach(final Object target) {

        // The cast throws ClassCastException if target is not an ItemListConsumer.
        this.view = (ItemListConsumer) target;
    }

    @Override
    public final void publish() {

        final Territory territory = repository.countrySelector.getTerritory();

        final List<Option> options = repository.countryOptions.convert(territory);

        // Without an attached view, the converted options are dropped.
        if (view != null) {

            view.acceptItems(options);
        }
    }

    @Override
    public final Object execute(final Option option) {

        Territory territory = Territory.UNINITIALISED;

        // Choosing the country that is already selected leaves every store untouched.
        if (!option.selected) {

            territory = store.settingsStore.convert(option);

            store.featureFlags.clear();

            // Wipe every known shared preferences file
            final PreferenceStore preferenceStore = store.eventBus;

            final Set<String> preferenceNames = new HashSet<>();

            // The set merges the static key list with the pending keys, so a name found in both is
            // cleared only once.
            preferenceNames.addAll(PreferenceStore.preferenceKeys);

            preferenceNames.addAll(preferenceStore.pendingKeys);

            for (final String preferenceName : preferenceNames) {

                // commit() writes synchronously, so the files are already empty when the restart
                // below happens.
                preferenceStore.context.getSharedPreferences(preferenceName, Context.MODE_PRIVATE).edit().clear().commit();
            }

            store.login.clearSession();

            store.countryProvider.setTerritory(territory);

            // release runs only on an initialised bootstrap step, and refresh runs only when the
            // runner has a non-empty URL.
            if (store.bootstrapStep.isInitialised()) {

                store.bootstrapStep.release();
            }

            if (!store.bootstrapStepRunner.getUrl().isEmpty()) {

                store.bootstrapStepRunner.refresh();
            }

            store.configuration.clear();

            // The restart comes last, so every reset above has finished before it.
            if (clearAll) {

                helper.restartApp(helper.context);
            }
        }

        return territory;
    }
}
