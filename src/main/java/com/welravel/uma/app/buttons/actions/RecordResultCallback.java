/*
 * Applies a record or series-link request's result to its remote record button. Each outcome sets
 * the button's label and a one-button dialog with the same text, then reports completion to the
 * host. Success also stores the event id and its series-link flag in the remote recordings content
 * provider. Failure picks a message from the error and may clear the login session.
 */
package com.welravel.uma.app.buttons.actions;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.net.Uri;

import com.welravel.skyq.R;
import com.welravel.uma.app.login.LoginView;
import com.welravel.uma.contentprovider.ContentResolverRepository;
import com.welravel.uma.contentprovider.ProviderUris;
import com.welravel.uma.ethan.api.tvservices.SeriesLinkRecord;
import com.welravel.uma.ethan.api.tvservices.TvServicesManager;
import com.welravel.uma.utils.dialog.BaseDialogFragment;

final class RecordResultCallback
        implements TvServicesManager.RecordCallback {
    final String eventId;
    final boolean seriesLinked;
    final RemoteRecordButton button;
    final int buttonLabelRes;
    final ActionHost host;
    final LoginView loginView;

    RecordResultCallback(final RemoteRecordButton button, final int successRes,
                         final ActionHost host, final String event,
                         final boolean linkSeries,
                         final LoginView loginView) {
        this.button = button;
        buttonLabelRes = successRes;
        this.host = host;
        eventId = event;
        seriesLinked = linkSeries;
        this.loginView = loginView;
    }

    @Override
    public final void onSuccess() {
        // The success resource serves as both the button label and the dialog text. A null
        // branding leaves the dialog background null.
        button.labelRes = buttonLabelRes;
        button.dialogBuilder = BaseDialogFragment
                .newInstance(BaseDialogFragment.DialogType.ONE_BUTTON_POSITIVE, "dialog_remote_record")
                .setText(host.getApplicationContext().getString(buttonLabelRes))
                .setImageId(R.drawable.device_disconnected_image)
                .setLeftButtonText(host.getApplicationContext().getString(R.string.general_continue))
                .setBackgroundId(button.branding != null ? button.branding.dialogOverlay : null);
        button.dialogBuilder.text = "dialog_remote_record";
        // Completion is reported before the provider insert, so listeners run first.
        host.onUmaActionCompleted(true, button);
        final ContentResolverRepository repository = new ContentResolverRepository(host.getApplicationContext());
        final SeriesLinkRecord record = new SeriesLinkRecord(eventId, seriesLinked);
        final ContentResolver resolver = repository.resolver;
        final Uri uri = ProviderUris.getRemoteRecordingsUri();
        final ContentValues values = new ContentValues();
        values.put("event_id", record.eventId);
        // The flag is stored as an integer: a series-link request (seriesLinked true) writes 1,
        // and a record-once request writes 0.
        values.put("series_linked", Integer.valueOf(!record.seriesLinked ? 0 : 1));
        resolver.insert(uri, values);
    }

    @Override
    public final void onError(final TvServicesManager.RecordError error) {
        int errorRes;
        switch (error) {
            // UNAUTHORIZED has no break: it clears the login session, then falls into default and
            // shows the generic not-sent message. Every error other than PPV_NOT_RECORDABLE ends
            // in default.
            case UNAUTHORIZED:
                loginView.clearSession();
            default:
                errorRes = R.string.tv_services_record_request_not_sent;
                break;
            // This case is placed after default, but switch matching is by label, so
            // PPV_NOT_RECORDABLE still gets its own message.
            case PPV_NOT_RECORDABLE:
                errorRes = R.string.tv_services_record_request_ppv_not_recordable;
                break;
        }
        // As on success, the label and the dialog text share one resource, here the chosen error
        // message.
        button.labelRes = errorRes;
        button.dialogBuilder = BaseDialogFragment
                .newInstance(BaseDialogFragment.DialogType.ONE_BUTTON_POSITIVE, "dialog_remote_record")
                .setText(host.getApplicationContext().getString(errorRes))
                .setImageId(R.drawable.device_disconnected_image)
                .setLeftButtonText(host.getApplicationContext().getString(R.string.general_continue))
                .setBackgroundId(button.branding != null ? button.branding.dialogOverlay : null);
        button.dialogBuilder.text = "dialog_remote_record";
        host.onUmaActionCompleted(false, button);
    }
}
