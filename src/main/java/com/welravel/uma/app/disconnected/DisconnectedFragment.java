/*
 * Shows the disconnected screen: a title, a message and two buttons, with the positive button
 * opening the downloads menu. DisconnectedPresenter picks the message on each resume through
 * showNoBoxOutOfRange or showConfigExpired. The fragment keeps that presenter on the event bus
 * from onResume until onPause. newInstance stores the offline flag in the arguments for a subclass
 * to read.
 */
package com.welravel.uma.app.disconnected;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.welravel.skyq.R;
import com.welravel.uma.UmaApplicationBase;
import com.welravel.uma.app.UmaComponentHolder;
import com.welravel.uma.app.configuration.model.menu.MenuNode;
import com.welravel.uma.app.events.DiscoveryEvent;
import com.welravel.uma.app.navigation.UmaContentFragment;

/**
 * Screen to handle disconnected state.
 */
public class DisconnectedFragment extends UmaContentFragment{

    /**
     * These views are set in onCreateView, and the show methods dereference them, so those methods
     * must run after the view exists.
     */
    protected TextView messageText;
    protected TextView titleText;

    protected Button negativeButton;
    protected Button positiveButton;

    /**
     * Assigned by the DisconnectedPresenter constructor, not by this class; onResume and onPause
     * need it set.
     */
    DisconnectedPresenter presenter;

    /**
     * The instance comes from the component holder rather than a constructor. The "offline_screen"
     * value is read by DisconnectedRetryFragment.showNoBoxOutOfRange.
     */
    public static DisconnectedFragment newInstance(UmaComponentHolder componentHolder,
                                                   boolean offlineScreen) {
        DisconnectedFragment fragment = componentHolder.component.getConfigurationSource();
        Bundle extras = new Bundle();
        extras.putBoolean("offline_screen", offlineScreen);
        fragment.setArguments(extras);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup viewGroup,
                  Bundle savedInstanceState) {
        // attachToRoot is false: the container only supplies layout params, and the framework adds
        // the view itself.
        View root = inflater.inflate(R.layout.disconnected_fragment, viewGroup, false);

        titleText = (TextView) root.findViewById(R.id.title_id);
        messageText = (TextView) root.findViewById(R.id.disconnected_text);

        positiveButton = (Button) root.findViewById(R.id.positive_button_id);
        negativeButton = (Button) root.findViewById(R.id.negative_button_id);

        // The same string serves as the visible label and the accessibility description.
        String goToDownloads = getString(R.string.disconnected_go_to_downloads);
        positiveButton.setContentDescription(goToDownloads);
        positiveButton.setText(goToDownloads);
        positiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                openDownloads();
            }
        });

        return root;
    }

    /**
     * Handle a discovery event. Overridden by the retry fragment.
     */
    public void handleDiscovery(DiscoveryEvent discoveryEvent) {
        //override to do something
    }

    public void showNoBoxOutOfRange() {
        titleText.setText(getString(R.string.connection_dialog_no_box_out_of_range));
        messageText.setText(getString(R.string.connection_dialog_no_box_found));

        // showConfigExpired hides this button, so each message sets its visibility explicitly.
        negativeButton.setVisibility(View.VISIBLE);
    }

    public final void showConfigExpired() {
        titleText.setText(getString(R.string.bootstrap_config_expired_error_title));
        messageText.setText(getString(R.string.bootstrap_config_expired_error_message));

        negativeButton.setVisibility(View.GONE);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // The message is refreshed before re-registering, so it reflects the current config state.
        presenter.showDisconnected();
        // Paired with the unregisterFromBus call in onPause.
        UmaApplicationBase.reregister(presenter);
    }

    @Override
    public final void onPause() {
        super.onPause();
        UmaApplicationBase.unregisterFromBus(presenter);
    }

    @Override
    public final boolean shouldRestoreState(Bundle savedInstanceState) {
        // Saved state is never restored; the view is rebuilt and the presenter fills it on resume.
        return false;
    }

    public final void openDownloads() {
        menuPresenter.showMenuById(MenuNode.DOWNLOADS);
    }

}
