/*
 * Builds a debug screen that loads the fields of the freewheelConfiguration object into text boxes
 * and lets the user edit them, turn a gateway URL on or off, switch an extra-logs feature flag,
 * and flip a stored boolean. Injection in onAttach must happen before onCreateView, which reads
 * configurationHolder and preferences. The Save button and the switch listeners write straight
 * into the configuration objects fetched when the view was created. Of all the controls, only the
 * canary_enabled switch is written to SharedPreferences.
 */
package com.welravel.uma.app.settings.debug;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.Toast;

import com.welravel.common.ui.skyfont.SkyFontTextView;
import com.welravel.skyq.R;
import com.welravel.uma.app.common.ConfigurationProvider;
import com.welravel.uma.app.configuration.model.ConvivaConfiguration;
import com.welravel.uma.app.configuration.model.FeaturesConfiguration;
import com.welravel.uma.app.configuration.model.FreewheelConfiguration;
import com.welravel.uma.app.navigation.UmaContentFragment;
import com.welravel.uma.utils.Strings;

import javax.inject.Inject;

public final class DebugSettingsFragment extends UmaContentFragment
{
    @Inject
    SharedPreferences preferences;

    @Inject
    protected ConfigurationProvider configurationHolder;

    /**
     * The arguments bundle is left empty, so the fragment needs no arguments; attaching it still
     * means getArguments returns a bundle rather than null.
     */
    public static DebugSettingsFragment newInstance()
    {
        DebugSettingsFragment instance = new DebugSettingsFragment();

        Bundle bundle = new Bundle();

        instance.setArguments(bundle);

        return instance;
    }

    @Override
    public void onAttach(Context context)
    {
        super.onAttach(context);
        // Runs after super.onAttach and before onCreateView, so configurationHolder and
        // preferences are already set when the view is built.
        getNavComponent().inject(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Held in a final local so the click listener below can show its Toast with it.
        final Context context = getContext();

        View rootView = inflater.inflate(
                R.layout.debug_settings_layout, container, false);

        final EditText server = (EditText) rootView.findViewById(R.id.server);
        final EditText networkId = (EditText) rootView.findViewById(R.id.networkID);
        final EditText profile = (EditText) rootView.findViewById(R.id.profile);
        final EditText deviceType = (EditText) rootView.findViewById(R.id.deviceType);
        final EditText slotGraceTimeout = (EditText) rootView.findViewById(R.id.slotGraceTimeout);
        final EditText slotWindowTimeout = (EditText) rootView.findViewById(R.id.slotWindowTimeout);
        final EditText requestTimeout = (EditText) rootView.findViewById(R.id.requestTimeout);
        final EditText flags = (EditText) rootView.findViewById(R.id.flags);

        // The three configuration objects are fetched once per view creation, and every listener
        // keeps a reference to these exact objects. If the provider later hands out a different
        // configuration, this view will not see it.
        final FreewheelConfiguration freewheelConfiguration =
                configurationHolder.getConfiguration().mFreewheelConfiguration;
        final ConvivaConfiguration mConvivaConfiguration =
                configurationHolder.getConfiguration().mConvivaConfiguration;
        final FeaturesConfiguration mFeaturesConfiguration =
                configurationHolder.getConfiguration().mFeaturesConfiguration;

        server.setText(freewheelConfiguration.server);
        networkId.setText(freewheelConfiguration.networkId);
        profile.setText(freewheelConfiguration.profile);
        final String deviceTypeValue = freewheelConfiguration.deviceType;
        // A null or empty deviceType is shown unchanged. Any other value goes through
        // Strings.replaceIfContains with the device_tag and fw_device_type strings before it is
        // displayed.
        final String deviceTypeDisplay = Strings.isNullOrEmpty(deviceTypeValue) ? deviceTypeValue :
                Strings.replaceIfContains(deviceTypeValue, context.getString(R.string.device_tag),
                        context.getString(R.string.fw_device_type));
        deviceType.setText(deviceTypeDisplay);
        slotGraceTimeout.setText(freewheelConfiguration.slotGraceTimeout);
        slotWindowTimeout.setText(freewheelConfiguration.slotWindowTimeout);
        requestTimeout.setText(freewheelConfiguration.requestTimeout);
        flags.setText(freewheelConfiguration.flags);

        // Each tap copies the current text of all eight fields into freewheelConfiguration, empty
        // strings included. Nothing is parsed or validated, so the timeout fields stay plain
        // strings.
        rootView.findViewById(R.id.btnSave).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                freewheelConfiguration.server = server.getText().toString();
                freewheelConfiguration.networkId = networkId.getText().toString();
                freewheelConfiguration.profile = profile.getText().toString();
                freewheelConfiguration.deviceType = deviceType.getText().toString();
                freewheelConfiguration.slotGraceTimeout = slotGraceTimeout.getText().toString();
                freewheelConfiguration.slotWindowTimeout = slotWindowTimeout.getText().toString();
                freewheelConfiguration.requestTimeout = requestTimeout.getText().toString();
                freewheelConfiguration.flags = flags.getText().toString();

                Toast.makeText(context, "Freewheel settings updated", Toast.LENGTH_SHORT).show();
            }
        });
        final SkyFontTextView convivaUrlTextView = (SkyFontTextView) rootView.findViewById(R.id.conviva_url);
        final Switch convivaSwitch = (Switch) rootView.findViewById(R.id.conviva_switch);
        // A non-empty gatewayUrl counts as enabled: it is shown and the switch is checked. Because
        // the listener is attached later, this setChecked does not fire it.
        if (!Strings.isNullOrEmpty(mConvivaConfiguration.gatewayUrl))
        {
            convivaUrlTextView.setText(mConvivaConfiguration.gatewayUrl);
            convivaSwitch.setChecked(true);
        }
        else
        {
            // When no gateway URL is set, one of two fixed URLs is shown, chosen by whether the
            // app_name string contains "Q". The switch stays unchecked.
            convivaUrlTextView.setText(context.getString(R.string.app_name).contains("Q") ? "https://analytics-q-test.example" : "https://analytics-test.example");
        }

        // Turning the switch on copies whatever URL the text view shows into gatewayUrl. Only a
        // user toggle changes the switch label.
        convivaSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
        {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
            {
                if (isChecked)
                {
                    mConvivaConfiguration.gatewayUrl = convivaUrlTextView.getText().toString();
                    convivaSwitch.setText(R.string.debug_settings_conviva_touchstone_enabled);
                }
                else
                {
                    // An empty string is the off state; the isNullOrEmpty check above reads it as
                    // disabled the next time the view is built.
                    mConvivaConfiguration.gatewayUrl = "";
                    convivaSwitch.setText(R.string.debug_settings_conviva_enable_touchstone);
                }
            }
        });

        final Switch nexSwitch = (Switch) rootView.findViewById(R.id.nex_switch);
        ((SkyFontTextView) rootView.findViewById(R.id.nex_path)).
                setText(getString(R.string.debug_settings_nex_extra_folder, Environment.getExternalStorageDirectory().getAbsolutePath()));

        // The checked state is set before the listener is attached, so the listener does not run
        // here. That is why the enabled label has to be set explicitly just below.
        nexSwitch.setChecked(mFeaturesConfiguration.velnodexExtraLogsEnabled);
        if (nexSwitch.isChecked())
        {
            nexSwitch.setText(R.string.debug_settings_nex_extra_logs_enabled);
        }
        nexSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
        {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
            {
                mFeaturesConfiguration.velnodexExtraLogsEnabled = isChecked;
                if (isChecked)
                {
                    nexSwitch.setText(R.string.debug_settings_nex_extra_logs_enabled);
                }
                else
                {
                    nexSwitch.setText(R.string.debug_settings_nex_extra_logs);
                }
            }
        });

        final Switch leakCanarySwitch = (Switch) rootView.findViewById(R.id.leak_canary_switch);
        // If the key has never been written, the switch defaults to on.
        leakCanarySwitch.setChecked(preferences.getBoolean("canary_enabled", true));
        leakCanarySwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
        {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
            {
                // apply writes the change asynchronously. The key must match the one read above.
                preferences.edit().putBoolean("canary_enabled", isChecked).apply();
            }
        });

        return rootView;
    }


}
