/*
 * Base dialog fragment whose dependencies are injected in onCreate through the application's
 * bootstrap component. onResume reads optional arguments ("backgroundId", "backgroundForceWindow",
 * "fixSize", "dismissOnPause") and sizes and backgrounds the dialog window differently on phones
 * and on other devices. onPause can dismiss the dialog, and onDestroy passes the fragment to the
 * RefWatcher. show is final and does nothing while the application reports that dialogs are
 * suppressed.
 */
package com.welravel.common.ui.view;

import android.app.Dialog;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.welravel.skyq.R;
import com.welravel.uma.UmaApplicationBase;
import com.welravel.uma.analytics.AdobeAnalyticsManager;
import com.welravel.uma.app.toolbar.WindowHelper;
import com.welravel.uma.utils.RestartHelper;
import com.squareup.leakcanary.RefWatcher;

import javax.inject.Inject;
import javax.inject.Named;

public class BaseDialogFragment extends DialogFragment

{
    @Inject
    @Named("DeviceIsPhone")
    protected boolean deviceIsPhone;

    @Inject
    protected RestartHelper appUtils;

    @Inject
    protected RefWatcher analytics;

    @Inject
    protected AdobeAnalyticsManager umaService;
    protected Dialog dialog;
    /**
     * Set only from the arguments in onResume. With no arguments it keeps its previous value,
     * false for a new instance, so the dialog then survives pause.
     */
    private boolean dismissOnPause;

    /**
     * The root view must contain a RelativeLayout with id view_content_id, because the found view
     * is cast to RelativeLayout.
     */
    protected static void addViewInto(final View rootView, final View newView) {
        ((RelativeLayout) rootView.findViewById(R.id.view_content_id)).addView(newView);
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((UmaApplicationBase) getActivity().getApplication()).getBootstrapComponent().inject(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Called after super.onDestroy, when the fragment is expected to become unreachable, so
        // the watcher can track whether it is collected.
        analytics.watch(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (dismissOnPause) {
            dismiss();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Fetched on every resume, so the window settings below are applied again each time the
        // fragment returns to the foreground.
        dialog = getDialog();

        Window window = dialog.getWindow();

        final boolean forceWindow;
        final boolean fixSize;
        int backgroundId = R.drawable.dialog_overlay;

        Bundle arguments = this.getArguments();

        // Without arguments the defaults are the overlay background, no forced window background
        // and a fixed size.
        if (arguments != null) {
            backgroundId = arguments.getInt("backgroundId", R.drawable.dialog_overlay);
            forceWindow = arguments.getBoolean("backgroundForceWindow", false);
            fixSize = arguments.getBoolean("fixSize", true);
            dismissOnPause = arguments.getBoolean("dismissOnPause", true);
        } else {
            forceWindow = false;
            fixSize = true;
        }

        if (deviceIsPhone) {
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);

            window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            if (WindowHelper.isLollipopOrLater()) {
                WindowHelper.applyImmersiveFlags(new WindowHelper(window).window);
            }

            // On phones the two overlay drawables are swapped for full-screen composites, for
            // example dialog_overlay becomes background_composite_sky; any other id passes through
            // unchanged.
            if (backgroundId == R.drawable.dialog_overlay) {
                backgroundId = R.drawable.background_composite_sky;
            } else if (backgroundId == R.drawable.dialog_overlay_bbc) {
                backgroundId = R.drawable.background_composite_bbc;
            }

        } else {
            // With fixSize false the window keeps whatever layout size it already has.
            if (fixSize) {
                window.setLayout(getResources().getDimensionPixelSize(R.dimen.pin_dialog_width),
                    getResources().getDimensionPixelSize(R.dimen.pin_dialog_height));
            }

            Drawable background = android.support.v4.content.res.ResourcesCompat.getDrawable(getResources(), backgroundId, null);
            View frameContainer = dialog.findViewById(R.id.dialog_frame_container);

            if (frameContainer != null) {
                frameContainer.setBackground(background);
            }

            // The chosen background goes onto the frame container; the window gets it too only
            // when forceWindow is true, otherwise it becomes transparent.
            backgroundId = forceWindow ? backgroundId : R.drawable.background_transparent;
        }

        window.setBackgroundDrawableResource(backgroundId);
    }

    @Override
    public final void show(final FragmentManager manager, final String tag) {
        // Being final, subclasses cannot bypass this suppression check.
        if (!UmaApplicationBase.shouldSuppressDialogs()) {
            super.show(manager, tag);
        }
    }
}
