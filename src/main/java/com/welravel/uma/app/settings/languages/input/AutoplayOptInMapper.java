package com.welravel.uma.app.settings.languages.input;

import android.support.annotation.NonNull;

import com.welravel.skyq.R;
import com.welravel.uma.app.common.l.Store;
import com.welravel.uma.app.settings.languages.PreferencesPresenter;
import com.welravel.uma.app.settings.model2.Option;
import com.welravel.uma.app.settings.model2.OptionGroup;
import com.welravel.uma.utils.Strings;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds the two-entry autoplay option group from the stored autoplay flag and the presenter's
 * availability switch.
 */
public final class AutoplayOptInMapper {
    //properties

    private final PreferencesPresenter settings;
    private final Store<Boolean> autoplayEnabled;
    private final OptInOutLabels screenInput;

    //constructor

    public AutoplayOptInMapper(@NonNull final PreferencesPresenter settingsOptions,
                               @NonNull final Store<Boolean> autoplayEnabledStore,
                               @NonNull final OptInOutLabels screenInput) {
        this.screenInput = screenInput;
        this.settings = settingsOptions;
        this.autoplayEnabled = autoplayEnabledStore;
    }

    /**
     * Builds the opt-in / opt-out option group for autoplay.
     *
     * @return the option group
     */
    public OptionGroup build() {
        final boolean enabled = settings.autoplayOptionEnabled;
        // Read once so the "on" and "off" options always agree: exactly one of them is selected.
        boolean optedIn = autoplayEnabled.get();
        final boolean optedOut = !optedIn;
        final List<Option> options = new ArrayList<Option>();
        // The "on" option comes first, then "off"; the group's own checked state mirrors the "on"
        // option.
        options.add(new Option(R.string.preferences_autoplay_optin_on, screenInput.optIn, optedIn));
        options.add(new Option(R.string.preferences_autoplay_optin_off, screenInput.optOut, optedOut));
        // The group is built even when autoplay is unavailable; the first argument only marks
        // whether it is enabled.
        return new OptionGroup(enabled, optedIn, options);
    }

    /**
     * Wrapper object for labels used in the option list
     */
    public final static class OptInOutLabels {
        //properties

        public final String optIn, optOut;

        /**
         * Constructor to ensure valid data input.
         *
         * @param optIn optInLabel
         * @param optOut optOutLabel
         * @throws IllegalArgumentException if either value is null or empty.
         */
        public OptInOutLabels(String optIn, String optOut) {
            // Rejects null or empty labels up front, so options are never built with a blank
            // label.
            if (Strings.isNullOrEmpty(optIn) || Strings.isNullOrEmpty(optOut)) {
                throw new IllegalArgumentException("Neither optIn nor optOut can be empty");
            }

            this.optIn = optIn;
            this.optOut = optOut;
        }
    }
}
