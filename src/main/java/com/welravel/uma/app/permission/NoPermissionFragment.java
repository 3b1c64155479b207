/*
 * Shows a heading and a message, passed in through the arguments bundle, that tell the user a
 * permission was denied, along with a button that opens system settings. newInstance stores both
 * strings under fixed keys and onCreate reads them back. onCreateView inflates the layout, fills
 * its two text views and wires the button.
 */
package com.welravel.uma.app.permission;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.welravel.common.ui.skyfont.SkyFontButton;
import com.welravel.common.ui.skyfont.SkyFontTextView;
import com.welravel.skyq.R;
import com.welravel.uma.UmaApplicationBase;
import com.welravel.uma.app.InjectableFragment;

/**
 * Simple display fragment which informs the user they have denied permissions
 * access, and how to fix it
 */
public class NoPermissionFragment extends InjectableFragment
{

    public static final String TAG = NoPermissionFragment.class.getName();

    private static final String HEADING_KEY = "headingKey";
    private static final String MESSAGE_KEY = "messageKey";

    private String heading;
    private String message;

    /**
     * The framework recreates fragments through this empty constructor, which is why the text
     * travels in the arguments bundle rather than in constructor parameters.
     */
    public NoPermissionFragment()
    {

    }

    public static NoPermissionFragment newInstance(String heading, String message)
    {
        NoPermissionFragment fragment = new NoPermissionFragment();
        Bundle args = new Bundle();
        args.putString(HEADING_KEY, heading);
        args.putString(MESSAGE_KEY, message);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // With no arguments both fields stay null and the text views are given null text.
        if (getArguments() != null)
        {
            heading = getArguments().getString(HEADING_KEY);
            message = getArguments().getString(MESSAGE_KEY);
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View root = inflater.inflate(R.layout.permissions_fragment, container, false);

        SkyFontTextView headingView = (SkyFontTextView) root.findViewById(R.id.no_permission_heading);
        headingView.setText(heading);

        SkyFontTextView messageView = (SkyFontTextView) root.findViewById(R.id.no_permission_message);
        messageView.setText(message);

        SkyFontButton settingsButton = (SkyFontButton) root.findViewById(R.id.no_permission_settings_button);

        settingsButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(final View v)
            {
                Intent intent;
                try
                {
                    // Targets the app details page through a package: URI whose package text comes
                    // from getApiBaseUrl; the catch falls back to the general application settings
                    // list.
                    intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    intent.setData(Uri.parse("package:" + UmaApplicationBase.getInstance().getApiBaseUrl()));
                }
                catch (ActivityNotFoundException e)
                {
                    intent = new Intent(Settings.ACTION_MANAGE_APPLICATIONS_SETTINGS);
                }

                // NEW_TASK starts the settings screen in its own task.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        });

        return root;
    }
}
