/*
 * Carries out connectivity UI actions for the current activity. It leaves pages that need the box,
 * opens the box home or downloads page through UmaActivity intents, tracks the current
 * connectivity dialog, and shows or hides loading through bus events. The fragment sets activity
 * and a weak fragment reference when it attaches, and clears activity on destroy. The dialog
 * reference is set when the fragment shows a BoxDialogEvent dialog. goToBoxHome, goToDownloads and
 * handleNotificationIntent expect activity to be set, while navigateBack and showDefaultView check
 * it.
 */
package com.welravel.uma.app.connectivity;

import android.app.Activity;
import android.content.Intent;

import com.welravel.uma.UmaApplicationBase;
import com.welravel.uma.app.IntentFactory;
import com.welravel.uma.app.UmaActivity;
import com.welravel.uma.app.details.DetailsActivity;
import com.welravel.uma.app.progress.ProgressVisibility;
import com.welravel.uma.utils.dialog.BaseDialogFragment;

import java.lang.ref.WeakReference;

public final class ConnectivityNavigator implements DialogPresenter {
    private final IntentFactory appContext;
    Activity activity;
    WeakReference<BoxConnectivityFragment> fragment;
    WeakReference<BaseDialogFragment> dialog;

    public ConnectivityNavigator(IntentFactory activityNavigator) {
        appContext = activityNavigator;
        // Starts as an empty weak reference, so get() returns null without a separate null check
        // on the field.
        dialog = new WeakReference<>(null);
    }

    @Override
    public final void dismissDialogNow() {
        BaseDialogFragment baseDialogFragment = dialog.get();
        // Only a visible dialog is dismissed; one already gone or collected is left alone.
        if (baseDialogFragment != null && baseDialogFragment.isVisible()) {
            baseDialogFragment.dismiss();
        }
    }

    @Override
    public final void navigateBack(boolean finishAndGoToDownloadsWithPageDetails) {
        // Example: on a DetailsActivity with the flag false, nothing happens. With the flag true,
        // or on any other activity, it goes to downloads when the launching intent carried
        // KEY_ACTION_GO_TO_DOWNLOADS, and otherwise opens UmaActivity.
        if (activity != null && (!(activity instanceof DetailsActivity) || finishAndGoToDownloadsWithPageDetails)) {
            if (activity.getIntent().getBooleanExtra("KEY_ACTION_GO_TO_DOWNLOADS", false)) {
                goToDownloads();
            } else {
                Activity activityIn = activity;
                Intent intent = UmaActivity.createIntent(appContext.context, null, true, false, false, false);
                // CLEAR_TOP with SINGLE_TOP brings back an existing UmaActivity in the task and
                // finishes the activities above it, instead of stacking a new copy.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                activityIn.startActivity(intent);
            }
        }
    }

    @Override
    public final boolean isDialogShowing() {
        BaseDialogFragment baseDialogFragment = dialog.get();
        return baseDialogFragment != null && baseDialogFragment.isVisible();
    }

    @Override
    public final void goToBoxHome() {
        Activity activityIn = activity;
        // Same intent as in navigateBack, except that the fourth argument is true.
        Intent intent = UmaActivity.createIntent(appContext.context, null, true, true, false, false);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        activityIn.startActivity(intent);
    }

    @Override
    public final void handleNotificationIntent() {
        if (activity.getIntent().getBooleanExtra("KEY_ACTION_NOTIFICATION", false)) {
            goToDownloads();
        } else {
            goToBoxHome();
        }
    }

    @Override
    public final void goToDownloads() {
        activity.startActivity(UmaActivity.createIntent(appContext.context, null, false, false, true, false));
    }

    @Override
    public final void forceOffline(boolean forceToOffline) {
        if (forceToOffline) {
            // The fragment may have been collected; forceOfflineDialog also checks that it is
            // resumed.
            BoxConnectivityFragment boxConnectivityFragment = fragment.get();
            if (boxConnectivityFragment != null) {
                boxConnectivityFragment.forceOfflineDialog();
            }
        }
    }

    @Override
    public final void showLoading() {
        UmaApplicationBase.postEvent(new ProgressVisibility(ProgressVisibility.ProgressVisibilityMode.SHOW));
    }

    @Override
    public final void hideLoading() {
        UmaApplicationBase.postEvent(new ProgressVisibility(ProgressVisibility.ProgressVisibilityMode.HIDE_NOW));
    }

    @Override
    public final boolean isShowingError() {
        return isDialogShowing();
    }

    @Override
    public final void showBoxUnavailable() {
        navigateBack(false);
    }

    @Override
    public final void setBoxState(boolean boxLost) {
        // False does nothing; the box state is only acted on when the box is lost.
        if (boxLost) {
            navigateBack(false);
        }
    }

    @Override
    public final void setOfflineState(boolean offlineForced) {
        forceOffline(offlineForced);
    }

    @Override
    public final void showDefaultView() {
        if (activity != null) {
            handleNotificationIntent();
        }
    }
}
