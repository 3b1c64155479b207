/*
 * Settings screen with two checkboxes bound to the allow and notify mobile-data streaming
 * preferences. onCreateView loads each box from its stored value, with false passed as the
 * default. It then attaches listeners that write every change straight back, so the preference
 * store holds the only state.
 */
package com.welravel.uma.app.settings.network;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.welravel.skyq.R;
import com.welravel.uma.app.navigation.UmaContentFragment;
import com.welravel.uma.utils.PreferenceStore;

/**
 * Fragment for network preferences
 */
public final class NetworkPreferencesFragment extends UmaContentFragment {

    /**
     * The arguments are an empty bundle; nothing is read from them.
     */
    public static NetworkPreferencesFragment newInstance(){
        final Bundle args = new Bundle();
        final NetworkPreferencesFragment fragment = new NetworkPreferencesFragment();
        fragment.setArguments(args);
        return fragment;
    }

    // Lifecycle Methods

    @Override
    public final View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.settings_network_preference, container, false);

        final CheckBox allowStreamingOverMobileDataCheckbox = (CheckBox) view.findViewById(R.id.allowStreamingOverMobileDataCheckbox);
        final CheckBox notifyStreamingOverMobileDataCheckbox = (CheckBox) view.findViewById(R.id.notifyStreamingOverMobileDataCheckBox);

        PreferenceStore.getInstance();
        // The boxes are set before the listeners are attached, so loading the stored values does
        // not trigger a write back.
        allowStreamingOverMobileDataCheckbox.setChecked(PreferenceStore.getBoolean(getContext(), "key_allow_streaming_over_mobile_data", false));
        PreferenceStore.getInstance();
        notifyStreamingOverMobileDataCheckbox.setChecked(PreferenceStore.getBoolean(getContext(), "key_notify_streaming_over_mobile_data", false));

        allowStreamingOverMobileDataCheckbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // getContext() is read at click time, and the value is saved immediately with no
                // confirm step.
                PreferenceStore.putBoolean(getContext(), "key_allow_streaming_over_mobile_data", isChecked);
            }
        });

        notifyStreamingOverMobileDataCheckbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                PreferenceStore.putBoolean(getContext(), "key_notify_streaming_over_mobile_data", isChecked);

            }
        });

        return view;
    }
}
