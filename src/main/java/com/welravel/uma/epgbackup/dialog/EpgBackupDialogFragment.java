/*
 * Shows a dialog that lists backup channels from the current app configuration and starts online
 * playback for the channel the user picks. onCreate injects dependencies and computes a
 * DialogLayout. onCreateView builds the list with a header that holds the title and message.
 * onStart reads the EPG backup configuration and either fills the views or dismisses the dialog
 * when there is none. The fragment is its own EpgBackupView, reached through dialogLayout.view,
 * and its own PlaybackRequester, so a row's watch click comes back to requestPlayback here. The
 * window size is applied on resume and on each configuration change.
 */
package com.welravel.uma.epgbackup.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.welravel.skyq.R;
import com.welravel.uma.app.DeviceInfo;
import com.welravel.uma.app.buttons.ButtonFactory;
import com.welravel.uma.app.buttons.actions.ActionButton;
import com.welravel.uma.app.buttons.actions.ActionHost;
import com.welravel.uma.app.buttons.actions.ContextUtils;
import com.welravel.uma.app.configuration.ConfigurationStep;
import com.welravel.uma.app.configuration.model.UmaConfigurationModel;
import com.welravel.uma.app.configuration.model.EpgBackupConfiguration;
import com.welravel.uma.app.di.ComponentHost;
import com.welravel.uma.app.video.UmaPlaybackParams;
import com.welravel.uma.epgbackup.PlaybackRequester;
import com.welravel.uma.utils.dialog.ActionCallback;

import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

/**
 * Shows configurable epg backup options to user.
 */
public final class EpgBackupDialogFragment extends DialogFragment implements ActionHost, PlaybackRequester, EpgBackupView {

    @Inject
    protected DeviceInfo appSettings;
    @Inject
    protected ButtonFactory playbackActions;
    @Inject
    protected ConfigurationStep configurationHolder;

    private TextView titleView;
    private TextView messageView;
    private EpgBackupAdapter adapter;
    private DialogLayout dialogLayout;

    public static EpgBackupDialogFragment newInstance() {
        return new EpgBackupDialogFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((ComponentHost) getActivity()).getApplicationComponent().inject(this);
        // Injection has already run at this point, which DialogLayout needs because it reads the
        // injected DeviceInfo. The host activity must implement ComponentHost, or the cast throws.
        int dialogWidth = getActivity().getResources().getDimensionPixelSize(R.dimen.marketing_dialog_width);
        // Width becomes the full screen width on small screens and this dimension otherwise, and
        // height is always the screen height. Both are captured once here, so later configuration
        // changes reuse them.
        dialogLayout = new DialogLayout(this, appSettings, dialogWidth);
        // style 1: dialog without title
        setStyle(1, R.style.MarketingDialogTheme);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.epg_backup_dialog_fragment, container, false);

        ImageView closeView = (ImageView) view.findViewById(R.id.epg_backup_dialog_close);
        ListView listView = (ListView) view.findViewById(R.id.epg_backup_item_listview);

        // The adapter is created here, and onStart runs after onCreateView, so setItems always
        // finds it.
        adapter = new EpgBackupAdapter(getActivity(), this);

        // Inflated without a parent because the ListView adds it as a header. The title and
        // message views live in this header, not in the main layout.
        View header = inflater.inflate(R.layout.epg_backup_item_header, null, false);

        titleView = (TextView) header.findViewById(R.id.epg_backup_title_textview);
        messageView = (TextView) header.findViewById(R.id.epg_backup_message_textview);

        // The header is added before setAdapter, which older Android releases require for header
        // views.
        listView.addHeaderView(header);
        listView.setAdapter(adapter);

        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing while allowing state loss avoids an exception if the click arrives
                // after the fragment's state is saved.
                dismissAllowingStateLoss();
            }
        });

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();

        UmaConfigurationModel configuration = configurationHolder.getConfiguration();
        DialogLayout dialogLayout = this.dialogLayout;
        EpgBackupConfiguration epgBackupConfiguration = configuration.mEpgBackupConfiguration;
        // A missing EPG backup section closes the dialog instead of showing an empty list.
        if (epgBackupConfiguration == null) {
            dialogLayout.view.closeDialog();
        } else {
            dialogLayout.view.setTitle(epgBackupConfiguration.title);
            dialogLayout.view.setMessage(epgBackupConfiguration.message);
            // channels must not be null here, because Collections.unmodifiableList rejects null.
            // The adapter holds this read-only view directly.
            dialogLayout.view.setItems(Collections.unmodifiableList(epgBackupConfiguration.channels));
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        updateWindowLayout();
    }

    @Override
    public void onResume() {
        super.onResume();
        updateWindowLayout();
    }

    /**
     * Applies the stored width and height to the dialog window and lets a touch outside cancel the
     * dialog. It does nothing while there is no dialog or window yet.
     */
    private void updateWindowLayout() {
        Dialog dialog = getDialog();
        if (dialog != null && dialog.getWindow() != null) {
            dialog.getWindow().setLayout(dialogLayout.width, dialogLayout.height);
            dialog.setCanceledOnTouchOutside(true);
        }
    }

    @Override
    public void setTitle(String title) {
        titleView.setText(title);
    }

    @Override
    public void setMessage(String message) {
        messageView.setText(message);
    }

    @Override
    public void setItems(List<EpgBackupConfiguration.BackupChannel> items) {
        // Replaces the adapter's list reference instead of copying it, then tells the ListView to
        // redraw.
        adapter.items = items;
        adapter.notifyDataSetChanged();
    }

    @Override
    public void closeDialog() {
        dismissAllowingStateLoss();
    }

    @Override
    public void requestPlayback(String serviceKey, String name) {
        // Rows carry only a service key and a name, so the image field gets the literal "unknown".
        // The resulting watch-online action is performed with this fragment as its host, and its
        // callback does nothing.
        String unknownImage = "unknown";
        UmaPlaybackParams playbackParams = new UmaPlaybackParams(serviceKey, name, unknownImage);

        playbackActions.createWatchOnlineAction(playbackParams, new ActionCallback() {
            @Override
            public void onAction() {
                //NOOP
            }
        }).perform(this);
    }

    @Override
    public void onUmaActionStarted(ActionButton actionButton) {
        //NO OP
    }

    @Override
    public void onUmaActionCompleted(boolean actionSuccess, ActionButton actionButton) {
        //NO OP
    }

    @Override
    public Context getApplicationContext() {
        // Returns the application context from ContextUtils, not the fragment's activity.
        return ContextUtils.getAppContext();
    }
}
