/*
 * Confirmation step for a download button. After sign-in, onComplete turns the stored programme id
 * into a TV services download request, and a DownloadResultCallback writes the outcome back onto
 * the button and host. The result label is always the fixed request-sent string, while the dialog
 * message comes from the constructor argument.
 */
package com.welravel.uma.app.buttons.actions;

import com.welravel.skyq.R;
import com.welravel.uma.app.common.branding.ApplicationBranding;
import com.welravel.uma.ethan.api.tvservices.TvServicesManager;
import com.welravel.uma.utils.Strings;

public final class DownloadConfirmation
        implements RemoteRecordButton.Callback {
    final RemoteRecordButtonFactory factory;
    final TvServicesManager tvServices;
    final String programmeId;
    final ApplicationBranding branding;
    final RemoteRecordButton button;
    final int dialogMessageRes;
    final int buttonLabelRes;

    public DownloadConfirmation(final RemoteRecordButtonFactory factory,
                                final TvServicesManager tvServices, final String event,
                                final ApplicationBranding branding,
                                final RemoteRecordButton button, int dialogMessageStringId) {
        this.factory = factory;
        this.tvServices = tvServices;
        programmeId = event;
        this.branding = branding;
        this.button = button;
        this.dialogMessageRes = dialogMessageStringId;
        buttonLabelRes = R.string.tv_services_download_request_sent_skyq;
    }

    @Override
    public final void onComplete(final ActionHost host) {
        // The callback is built first so that the empty-id path below reports through the same
        // label, dialog and completion handling as a failed request.
        final TvServicesManager.RecordCallback tvCallback =
                new DownloadResultCallback(button, buttonLabelRes, host, dialogMessageRes, programmeId);
        // A null or empty id sends no request: the host sees completion with success false, and
        // the button shows the not-sent message.
        if (Strings.isNullOrEmpty(programmeId)) {
            tvCallback.onError(TvServicesManager.RecordError.UNKNOWN_ERROR);
        } else {
            final TvServicesManager.RecordTarget target =
                    new TvServicesManager.RecordTarget(
                            new TvServicesManager.ProgrammeTarget(programmeId));

            // The configuration flag picks the request type. The newer request also takes the host
            // and branding; the legacy one takes only the target, action and callback. Either is
            // started as soon as it is created.
            if (tvServices.configuration.vcBasedRemoteRecordAndDownloadEnabled) {
                tvServices.createRecordRequest(host, target, TvServicesManager.RecordAction.DOWNLOAD,
                        branding, tvCallback).start();
            } else {
                tvServices.createLegacyRecordRequest(target,
                        TvServicesManager.RecordAction.DOWNLOAD, tvCallback).start();
            }
        }
    }
}
