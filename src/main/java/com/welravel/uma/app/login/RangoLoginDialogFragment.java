/*
 * Full-screen dialog that hosts the native login fragment. onCreate injects the configuration
 * fields from the application component; onViewCreated builds an AppSettings callback and places
 * the fragment made by LoginFragmentFactory into the login container. The callback forwards a
 * login code to loginListener.onFailure and a code-less result to loginListener.onSuccess. Callers
 * set the public loginListener and dismissCallback before results arrive; dismiss notifies
 * dismissCallback and then clears both, so later results are ignored.
 */
package com.welravel.uma.app.login;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.welravel.common.ui.view.BaseDialogFragment;
import com.welravel.rangoauthentication.coordinator.AppSettings;
import com.welravel.skyq.R;
import com.welravel.uma.UmaApplicationBase;
import com.welravel.uma.app.configuration.model.ServiceAuthConfiguration;
import com.welravel.uma.di.AndroidSchedulerProvider;
import com.welravel.uma.concurrent.SchedulerFactory;
import com.welravel.uma.utils.DeviceInfo;
import com.welravel.uma.utils.dialog.ActionCallback;
import com.sky.sps.listener.ResultListener;

import javax.inject.Inject;

import okhttp3.OkHttpClient;

public final class RangoLoginDialogFragment extends BaseDialogFragment
        implements DismissListener {


    /**
     * Filled during onCreate by the application component; rangoDto must be non-null by
     * onViewCreated.
     */
    @Inject
    protected ServiceAuthConfiguration rangoDto;

    @Inject
    protected SchedulerFactory schedulerFactory;

    @Inject
    protected AndroidSchedulerProvider schedulerProvider;

    @Inject
    protected OkHttpClient httpClient;

    @Inject
    protected DeviceInfo deviceInfo;

    /**
     * Receives login results; null once the dialog has been dismissed.
     */
    public ResultListener loginListener;

    /**
     * Notified once on dismiss, then cleared.
     */
    public ActionCallback dismissCallback;

    /**
     * The arguments live in the fragment's Bundle, which Android restores when it re-creates the
     * fragment, so use this factory instead of the constructor.
     */
    public static RangoLoginDialogFragment newInstance() {
        Bundle args = new Bundle();
        args.putBoolean("fixSize", false);
        args.putBoolean("dismissOnPause", false);
        args.putBoolean("backgroundForceWindow", true);
        args.putInt("backgroundId", R.drawable.window_background);
        RangoLoginDialogFragment fragment = new RangoLoginDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        android.support.v4.app.FragmentActivity activity = getActivity();
        // Injection goes through the activity's application, so there is nothing to inject from
        // without an activity.
        if (activity == null) {
            throw new IllegalStateException("Activity cannot be null or injection fails");
        }
        ((UmaApplicationBase) activity.getApplication()).getAppRootComponent().inject(this);
        LoginLogger.log();
    }

    @Override
    public Dialog onCreateDialog(final Bundle savedInstanceState) {
        android.support.v4.app.FragmentActivity activity = getActivity();
        if (activity == null) {
            throw new IllegalStateException("Activity cannot be null or Dialog creation fails");
        }
        Dialog dialog = new Dialog(activity, R.style.AppTheme);
        Window window = dialog.getWindow();
        // SOFT_INPUT_ADJUST_RESIZE shrinks the content when the keyboard opens, keeping the login
        // inputs visible.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework attaches the returned view itself.
        return inflater.inflate(R.layout.rango_login_layout, container, false);
    }

    /**
     * Adds the native login fragment, forwarding its results to the login listener.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        AppSettings callback = new AppSettings() {
            @Override
            public void onSuccess(String loginCode) {
                // The listener is null after dismiss, so late results are dropped.
                if (loginListener != null) {
                    loginListener.onFailure(loginCode);
                }
            }

            @Override
            public void onFailure() {
                if (loginListener != null) {
                    loginListener.onSuccess();
                }
            }
        };
        // Checked before the factory is built, so a missing configuration fails with a clear
        // message.
        if (rangoDto == null) {
            throw new IllegalStateException("Can't initialize the rangoAuthenticationFragment with a null rangoDTO");
        }
        // The factory receives the injected configuration and device info.
        Fragment nativeFragment =
                new LoginFragmentFactory(rangoDto, deviceInfo)
                        .createFragment(callback);
        // The fragment replaces the container content and goes on the back stack as
        // "NATIVE_LOGIN_FRAGMENT". The transaction is committed here.
        getChildFragmentManager().beginTransaction()
                .replace(R.id.login_container, nativeFragment)
                .addToBackStack("NATIVE_LOGIN_FRAGMENT")
                .commit();
    }

    @Override
    public void dismiss() {
        // The callback runs after super.dismiss and both fields are then nulled, so repeated
        // dismiss calls notify only once.
        super.dismiss();
        if (dismissCallback != null) {
            dismissCallback.onAction();
        }
        dismissCallback = null;
        loginListener = null;
    }
}
