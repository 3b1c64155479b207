/*
 * Shows a two-button dialog saying that streaming over mobile data is blocked. When the allow
 * button is pressed, it turns the preference on and starts the pending playback. A caller builds
 * the launch intent with createIntent, which carries the playback parameters, and onCreate reads
 * them back and shows the dialog. Button clicks arrive as bus events, so the activity subscribes
 * while resumed and unsubscribes when paused; the static showing flag follows that same window.
 * Every button on this dialog finishes the activity.
 */
package com.welravel.uma.app.settings.network;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;

import com.welravel.skyq.R;
import com.welravel.uma.app.BaseActivity;
import com.welravel.uma.app.events.DialogButtonEvent;
import com.welravel.uma.app.video.UmaPlaybackParams;
import com.welravel.uma.UmaApplicationBase;
import com.welravel.uma.utils.PreferenceStore;
import com.welravel.uma.utils.dialog.BaseDialogFragment;
import com.squareup.otto.Subscribe;

/**
 * Activity for streaming over mobile data preferences dialog
 */
public class NetworkPreferencesDialogActivity extends BaseActivity {

    private BaseDialogFragment dialog;
    private UmaPlaybackParams playbackParams;

    /**
     * Set while this activity is resumed, i.e. while its dialog is on screen.
     */
    private static boolean showing;

    public static boolean isShowing() {
        return showing;
    }

    public static boolean show() {
        return UmaApplicationBase.getConfiguration().mMenuConfiguration.findNode("network_preferences", true) == null;
    }

    @Subscribe
    public void onDialogButtonClicked(final DialogButtonEvent event) {
        // Events are matched by tag, so only clicks from the dialog created with tag
        // dialog_network_pref are handled; events from other dialogs on the same bus fall through
        // to default.
        switch (event.tag) {
            case "dialog_network_pref":
                // -2 is the button that allows streaming over mobile data
                if(event.buttonId == DialogInterface.BUTTON_NEGATIVE) {
                    PreferenceStore.putBoolean(this, "key_allow_streaming_over_mobile_data", true);
                    // Playback starts with the parameters read from the intent; they stay null if
                    // the intent had no playback_params extra.
                    UmaApplicationBase.launchPlayback(playbackParams,this);
                }

                // Both buttons, and any other button id under this tag, end here, so the activity
                // closes once the dialog has been answered.
                finish();

                break;
            default:
                break;
        }
    }

    public static Intent createIntent(final Context context, final UmaPlaybackParams playbackParams) {
        final Intent intent = new Intent(context, NetworkPreferencesDialogActivity.class);
        // The class loader lets the parcelable UmaPlaybackParams be unmarshalled from the extras.
        intent.setExtrasClassLoader(UmaPlaybackParams.class.getClassLoader());
        return intent.putExtra("playback_params", playbackParams);
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final Intent intent = getIntent();
        if (intent != null) {
            if (intent.hasExtra("playback_params")) {
                playbackParams = intent.getParcelableExtra("playback_params");
            }
        }

        // The field starts null in each new instance, so a dialog is built on every onCreate,
        // including after the activity is recreated.
        if (dialog == null) {
            dialog = BaseDialogFragment
                    .newInstance(BaseDialogFragment.DialogType.TWO_BUTTONS, "dialog_network_pref")
                    .setTitle(getString(R.string.network_preferences_disabled_title))
                    .setText(getString(R.string.network_preferences_blocked))
                    .setLeftButtonText(getString(R.string.error_dialog_close))
                    .setRightButtonText(getString(R.string.dialog_allow))
                    .build();
        }

        //show dialog
        final BaseDialogFragment localRefToDialog = dialog;
        final boolean isFinishing = isFinishing();
        final FragmentManager localRefToFragmentManager = getSupportFragmentManager();
        if (!isFinishing && localRefToFragmentManager != null && localRefToDialog != null) {
            // Skipping when already added avoids showing the same fragment instance a second time.
            if (!localRefToDialog.isAdded()) {
                localRefToDialog.show(localRefToFragmentManager, "dialog_network_pref");
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registering only while resumed means clicks made while paused are not delivered to this
        // activity.
        UmaApplicationBase.reregister(this);
        showing = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        UmaApplicationBase.unregisterFromBus(this);
        showing = false;
    }
}
