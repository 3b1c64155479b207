/*
 * Shows a progress dialog and hides it on a timer or on request. show starts two timers on the
 * calling thread's looper. After two seconds the delay task hides the dialog unless it is
 * dismissible and no hide was requested; after five seconds the timeout hides it regardless.
 * hideNow hides at once.
 */
package com.welravel.uma.app.progress;

import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.FragmentManager;

import com.welravel.uma.UmaApplicationBase;
import com.welravel.uma.utils.dialog.ProgressDialogFragment;

public final class ProgressDialogController implements ProgressIndicator {

    private static final int DELAY_MS = 2000;
    /**
     * When false, the delay task hides the dialog at two seconds even without a hide request.
     */
    public boolean dismissible;
    boolean delayElapsed;
    boolean hideRequested;
    private boolean showing;
    private Handler handler;
    private static final int TIMEOUT_MS = 5000;

    private final Runnable delayElapsedTask = new Runnable() {
        @Override
        public void run() {
            delayElapsed = true;
            if (dismissible && !hideRequested) {
                return;
            }

            hideDialog();
        }
    };

    private final Runnable timeoutTask = new Runnable() {
        @Override
        public void run() {
            hideDialog();
        }
    };
    private FragmentManager fragmentManager;
    private ProgressDialogFragment progressDialog;

    public ProgressDialogController(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
        this.progressDialog = ProgressDialogFragment.newInstance();
    }

    @Override
    public void show() {
        if (!showing) {
            showing = true;
            // While the app is paused the dialog is not added, but showing is still set and both
            // timers still run.
            if (!UmaApplicationBase.isPaused()) {
                progressDialog.show(fragmentManager, "progress_dialog");
            }
            // A fresh handler is made on each show. myLooper must not be null, so show must be
            // called on a looper thread.
            handler = new Handler(Looper.myLooper());
            handler.postDelayed(delayElapsedTask, DELAY_MS);
            handler.postDelayed(timeoutTask, TIMEOUT_MS);
        }
    }

    @Override
    public void hideNow() {
        hideDialog();
    }

    @Override
    public void requestHide() {
        hideRequested = true;
        // Before the delay elapses the request only waits; the delay task sees the flag and hides
        // then.
        if (delayElapsed) {
            hideDialog();
        }
    }

    @Override
    public void setDismissible(boolean dismissible) {
        this.dismissible = dismissible;
    }

    @Override
    public boolean isShowing() {
        return showing;
    }

    public void hideDialog() {
        // Dismissing while allowing state loss avoids an exception if the fragment state was
        // already saved.
        if (fragmentManager != null && progressDialog.isAdded()) {
            progressDialog.dismissAllowingStateLoss();
        }
        // Clears all flags so that the next show starts fresh.
        showing = false;
        hideRequested = false;
        delayElapsed = false;
        if (handler != null) {
            handler.removeCallbacks(timeoutTask);
        }
    }
}
