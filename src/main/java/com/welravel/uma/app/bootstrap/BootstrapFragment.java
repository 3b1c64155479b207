/*
 * Drives the startup UI; a BootstrapController calls back through the BootstrapListener methods.
 * On resume the fragment injects itself, applies the build territory's locale, attaches itself to
 * the controller and starts it. On pause it swaps in a no-op listener and stops the controller
 * directly. Callbacks post runnables to the UI handler that show or remove the splash, show
 * upgrade or restart dialogs, or show a missing-permissions screen. When a box is found, it picks
 * a login or home intent for the host Listener. A restart selection runs the whole sequence again.
 */
package com.welravel.uma.app.bootstrap;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.welravel.bootstrap.uma.steps.discovery.Box;
import com.welravel.skyq.R;
import com.welravel.uma.app.InjectableFragment;
import com.welravel.uma.app.IntentFactory;
import com.welravel.uma.app.UmaActivity;
import com.welravel.uma.app.bootstrap.dialog.SelectionDialog;
import com.welravel.uma.app.bootstrap.controller.BootstrapController;
import com.welravel.uma.app.common.BuildInfo;
import com.welravel.uma.app.common.PausableHandler;
import com.welravel.uma.app.configuration.ConfigurationStep;
import com.welravel.uma.app.configuration.model.FeaturesConfiguration;
import com.welravel.uma.app.configuration.model.UmaConfigurationModel;
import com.welravel.uma.app.di.ComponentHost;
import com.welravel.uma.app.error22.AppRuntimeException;
import com.welravel.uma.app.locale.LocaleUpdater;
import com.welravel.uma.app.errors.ErrorLogger;
import com.welravel.uma.app.permission.NoPermissionFragment;
import com.welravel.uma.app.sps.UmaSpsLibrary;
import com.welravel.uma.utils.RestartHelper;
import com.welravel.uma.utils.Strings;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

public class BootstrapFragment extends InjectableFragment implements SelectionDialog.SelectionListener, BootstrapListener {
    public static final String TAG = BootstrapFragment.class.getSimpleName();

    @Inject protected PermissionStringMapper permissionMapper;

    @Inject protected RestartHelper restartHelper;

    @Inject public PausableHandler uiHandler;

    @Inject public ConfigurationStep configurationStep;

    @Inject public UmaSpsLibrary spsLibrary;

    @Inject public LocaleUpdater localeUpdater;

    @Inject public BuildInfo buildInfo;

    @Inject public BootstrapController presenter;

    @Inject public IntentFactory intentFactory;

    /**
     * Set in onAttach only when the host implements Listener. Otherwise it stays null, and launch
     * requests are skipped.
     */
    public Listener listener;

    public static Fragment newInstance() {
        return new BootstrapFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof Listener) {
            this.listener = (Listener) context;
        }
    }

    @Override public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        return inflater.inflate(R.layout.fragment_bootstrap, container, false);
    }

    @Override public final void onResume() {
        super.onResume();
        // Re-injects on every resume, before the presenter and the other fields are used below.
        this.registerListener();
        LocaleUpdater.applyLocale(this.getContext(), buildInfo.getTerritory().getTerritory());
        this.presenter.setBootstrap(this);
        this.presenter.start();
    }

    @Override public void onPermissionsRequired(final List<String> permissionsRequired) {
        this.uiHandler.post(() -> {
            List<String> permissionNameList = new ArrayList<>();
            for (String permission : permissionsRequired) {
                // Each permission string is mapped to a string resource id by permissionMapper,
                // then resolved to its display text.
                permissionNameList.add(getString(this.permissionMapper.convert(permission)));
            }
            String permissionNames = Strings
                    .joinWithFinalSeparator(
                            getString(R.string.permission_fragment_permissions_separator),
                            getString(R.string.permission_fragment_permissions_final_separator),
                            permissionNameList);

            // permissionNames is passed twice into the message format along with the device text,
            // so the format can name the permissions in two places.
            Fragment permissionNoFragment = NoPermissionFragment.newInstance(
                    getString(R.string.permissions_fragment_permissions_heading),
                    getString(R.string.permissions_fragment_permissions_message_format,
                    permissionNames,
                    getString(R.string.permissions_fragment_permissions_device),
                    permissionNames)
            );
            showFragment(permissionNoFragment, NoPermissionFragment.TAG);
        });
    }

    @Override public final void onPause() {
        this.uiHandler.release();
        // With the no-op listener in place, controller callbacks that arrive after pause no longer
        // reach this fragment.
        this.presenter.setBootstrap(NoOpBootstrapListener.INSTANCE);
        // stop the bootstrap controller
        BootstrapController controller = this.presenter;
        // The task and the starter are cancelled only when a task exists; the state becomes
        // STOPPED either way.
        if (controller.task != null) {
            controller.task.cancel(true);
            controller.starter.cancel();
        }
        // bootstrap is now the no-op listener set above, so this call does not post a splash
        // removal.
        controller.bootstrap.onHideProgress();
        controller.state = BootstrapController.State.STOPPED;
        super.onPause();
    }

    @Override public final void onShowProgress() {
        this.uiHandler.post(new ShowSplashRunnable(this));
    }

    @Override public final void onHideProgress() {
        this.uiHandler.post(new RemoveSplashRunnable(this));
    }

    @Override public final void showDialog(String title, String desc, String secretKey) {
        this.uiHandler.post(new ForcedUpgradeRunnable(this, secretKey, title, desc));
    }

    @Override public void showError(final ErrorInfo restartRequestInfo) {
        this.uiHandler.post(new ForcedRestartRunnable(this, restartRequestInfo));
    }

    @Override public final void onBoxesFound(Box activeBox) {
        // Detaching the controller and releasing the handler before navigation stops further
        // callbacks from posting UI work.
        this.presenter.setBootstrap(NoOpBootstrapListener.INSTANCE);
        this.uiHandler.release();

        Intent intent;
        UmaConfigurationModel config = configurationStep.getConfiguration();
        FeaturesConfiguration featuresConfig = config.mFeaturesConfiguration;
        // Login is needed only when a features config exists, up-front authentication is enabled
        // and the user is not logged in; a null features config leads to home.
        boolean needsLogin = featuresConfig != null && featuresConfig.upFrontAuthenticationEnabled && !spsLibrary.isLoggedIn();

        if (needsLogin) {
            intent = intentFactory.createLoginIntent(activeBox);
        } else {
            intent = intentFactory.createHomeIntent(activeBox);
            // On the home path, the data URI and extras of the intent that opened this activity
            // are copied across; the login path does not carry them.
            Intent existingIntent = getActivity() != null ? getActivity().getIntent() : null;
            if (existingIntent != null) {
                Uri data = existingIntent.getData();
                if (data != null) {
                    intent.setData(data);
                }

                Bundle extras = existingIntent.getExtras();
                if (extras != null) {
                    intent.putExtras(extras);
                }
            }
        }

        if (this.listener != null) {
            this.listener.launch(intent);
        }
    }

    @Override public final void onRetry() {
        if (this.listener != null) {
            // Relaunches the main activity through the factory's context with no extras and a
            // fixed set of boolean flags.
            this.listener.launch(UmaActivity.createIntent(this.intentFactory.context, null, false, false, true, true));
        }
    }

    @Override public void onSelected(String key) {
        // Only selections keyed by SelectionDialog count. The restart dialog is removed
        // synchronously with commitNow, so it is gone before the controller restarts and can show
        // another.
        if (SelectionDialog.TAG.equals(key)) {
            Fragment removeFragment = this.getFragmentManager().findFragmentByTag("forced_restart_dialog");
            if (removeFragment != null) {
                this.getFragmentManager().beginTransaction().remove(removeFragment).commitNow();
            }
            this.uiHandler.release();

            this.registerListener();
            this.presenter.setBootstrap(this);
            this.presenter.start();
        }
    }

    /**
     * Dialogs are shown only while the fragment is resumed. Otherwise the attempt is logged and
     * the dialog is dropped.
     */
    void showDialog(DialogFragment dialogFragment, String tag) {
        if (this.isResumed()) {
            dialogFragment.show(this.getFragmentManager(), tag);
        } else {
            ErrorLogger.logError(new AppRuntimeException(String.format(Locale.getDefault(),
                    "Tried to show %s but fragment not resumed", tag)));
        }
    }

    /**
     * Uses the same resumed check. The new fragment replaces whatever is in the bootstrap
     * container, which is how the splash and permission screens take over.
     */
    void showFragment(Fragment fragment, String tag) {
        if (this.isResumed()) {
            this.getFragmentManager().beginTransaction().replace(R.id.fragment_bootstrap_container, fragment, tag).commit();
        } else {
            ErrorLogger.logError(new AppRuntimeException(String.format(
                    Locale.getDefault(), "Tried to show %s but fragment not resumed", tag)));
        }
    }

    /**
     * Assumes the host implements ComponentHost; any other host fails with a ClassCastException.
     */
    private void registerListener() {
        ((ComponentHost) getActivity()).getBootstrapComponent().inject(this);
    }

    /**
     * Implemented by the host activity to start the next screen.
     */
    public interface Listener {
        void launch(Intent intent);
    }
}
