package com.welravel.uma.app.deeplink;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.widget.Toast;

import com.welravel.skyq.R;
import com.welravel.uma.app.buttons.actions.ActionHost;
import com.welravel.uma.epgbackup.dialog.EpgBackupDialogFragment;

/**
 * <p>
 * This is the error presenter
 *
 * </p>
 */
public final class DeepLinkErrorPresenter implements DeepLinkErrorView {
    /**
     * the app context
     */
    @NonNull
    Context context;
    /**
     * the main thread handler used to ensure toasts go to the main UI thread
     */
    private Handler handler;

    /**
     * constructor
     * @param context the app context
     */
    public DeepLinkErrorPresenter(@NonNull final Context context) {
        this.context = context;
        // Toasts and dialogs must be shown on the main thread, and callers may report errors from
        // network callbacks on other threads, so every view call is posted to this handler.
        handler = new Handler(Looper.getMainLooper());
    }

    @Override
    public void showInvalidProgrammeIdError() {
        showToast(R.string.deeplink_error_mesg_invalid_programme_id);
    }

    @Override
    public void showServerDownError() {
        showToast(R.string.deeplink_error_mesg_server_down);
    }

    @Override
    public void showEpgBackupDialog(@NonNull final ActionHost host) {
        // The dialog is shown through the host's fragment manager from the main thread; the tag
        // string lets the fragment manager find this dialog again.
        handler.post(new Runnable() {
            @Override
            public void run() {
                EpgBackupDialogFragment.newInstance().show(host.getFragmentManager(), "epgBackupDialogFragment");
            }
        });
    }

    /**
     * show a toast to the user
     * @param messageRes the message resource id
     */
    private void showToast(final int messageRes) {
        // Posting rather than showing directly lets this method be called from any thread.
        handler.post(new Runnable() {
            @Override
            public void run() {
                // The stored context is used here, so a long-lived context keeps the toast working
                // after the calling activity has gone.
                Toast.makeText(context, messageRes, Toast.LENGTH_SHORT).show();
            }
        });
    }

}
