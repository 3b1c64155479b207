package com.welravel.uma.app.boxconnection.presenter;

import android.content.Context;

import com.welravel.skyq.R;
import com.welravel.uma.app.boxconnection.dialog.BoxConnectionDialogParams;

import javax.annotation.Nonnull;

/**
 * Every method in this class does the following:
 * <ul>
 * <li>check if a presenter has been assigned to this class</li>
 * <li>if one exists, request a dialog from the presenter using its respective parameters</li>
 * <li>If needed send a reply through a callback</li>
 * </ul>
 */
public final class BoxDialogPresenter {

    /**
     * Null until assigned; every request below is silently skipped while it is null.
     */
    public DialogPresenter presenter;

    public final Context context;

    public BoxDialogPresenter(@Nonnull final Context aContext) {
        context = aContext;
    }

    /**
     * Shows the connection failed dialog.
     */
    public final void showConnectionError() {

        // Left button says OK and dismisses on click; right button searches again and keeps the
        // dialog open.
        if (hasPresenter()) {
            final String text = context.getString(R.string.connection_dialog_error);
            final String ok = context.getString(R.string.error_dialog_ok);
            final String searchAgain = context.getString(R.string.connection_dialog_search_again);
            final BoxConnectionDialogParams.BoxConnectionDialogParamsBuilder builder =
                    new BoxConnectionDialogParams.BoxConnectionDialogParamsBuilder();
            builder.text = text;
            final BoxConnectionDialogParams params = builder.setLeftButton(ok, true, null)
                    .setRightButton(searchAgain, false, null).build();
            presenter.showConnectionFailed(params);
        }
    }

    /**
     * Shows the box required dialog.
     *
     * @param aCallback a callback invoked once the dialog has been requested.
     */
    public final void showBoxRequiredDialog(@Nonnull final DialogCallback aCallback) {
        // The callback runs only when a presenter exists; with none, no dialog is requested and
        // the caller never hears back.
        if (hasPresenter()) {
            final String text = context.getString(R.string.connection_dialog_box_required);
            final String searchAgain = context.getString(R.string.connection_dialog_search_again);

            final BoxConnectionDialogParams.BoxConnectionDialogParamsBuilder builder =
                    new BoxConnectionDialogParams.BoxConnectionDialogParamsBuilder();
            builder.text = text;
            // Single button that does not dismiss on click, so the dialog stays until the flow
            // replaces it.
            final BoxConnectionDialogParams params = builder.setLeftButton(searchAgain, false, null)
                    .build();
            presenter.showBoxRequired(params);
            aCallback.onDialogConfirmed();
        }
    }

    /**
     * @return true if this dialogPresenter has a presenter assigned.
     */
    public final boolean hasPresenter() {
        return presenter != null;
    }

    /**
     * Dismisses the dialogs, if a presenter is assigned.
     */
    public final void dismissDialogs() {
        if (hasPresenter()) {
            presenter.dismissDialogs();
        }
    }

    public interface DialogCallback {
        void onDialogConfirmed();
    }
}
