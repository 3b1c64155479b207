/*
 * Hosts the startup screen. On TV devices it finishes the whole task. On other devices it applies
 * orientation, inflates the layout and puts a retained BootstrapFragment in the fragment
 * container. It acts as that fragment's Listener: a launch increments a stored launch counter,
 * starts the given intent and finishes this activity. It is also the ComponentHost the fragment
 * uses to get its bootstrap component for injection, with every component lookup going through the
 * application object.
 */
package com.welravel.uma.app.bootstrap;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;

import com.welravel.skyq.R;
import com.welravel.uma.UmaApplicationBase;
import com.welravel.uma.app.DeviceInfo;
import com.welravel.uma.app.common.dialog.DialogView;
import com.welravel.uma.app.common.dialog.IPlayerDialogFragment;
import com.welravel.uma.app.di.AppComponent;
import com.welravel.uma.app.di.ComponentHost;
import com.welravel.uma.app.di.ApplicationComponent;
import com.welravel.uma.app.bootstrap.factory.BootstrapComponent;
import com.welravel.uma.app.di2.VideoInjector;
import com.welravel.uma.app.login.VaultStore;
import com.welravel.uma.app.rateme.RateMeHelper;
import com.sky.vault.VaultApi;

public class BootstrapActivity extends AppCompatActivity implements BootstrapFragment.Listener, DialogView, ComponentHost {
    public static Intent createIntent(Context context, Bundle extras) {
        Intent intent = new Intent(context, BootstrapActivity.class);
        if (extras != null) {
            intent.putExtras(extras);
        }
        return intent;
    }

    /**
     * On a TV device, the whole task is finished without injection or any UI being set up.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // isNotTvDevice is negated, so the first branch is the TV case.
        if (!DeviceInfo.isNotTvDevice(this)) {
            finishAffinity();
        } else {
            getAppComponent().getUtilityHelper().applyOrientation(this);
            setContentView(R.layout.activity_bootstrap);
            Fragment addedFragment = BootstrapFragment.newInstance();
            // Retaining keeps the same fragment instance across configuration changes such as
            // rotation.
            addedFragment.setRetainInstance(true);
            getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container,
                    addedFragment).commit();
            getAppComponent().getPreferences().watch(this);
        }
    }

    @Override
    public boolean hasDialogShowing() {
        return false;
    }

    @Override
    public void dismissDialog() {
    }

    @Override
    public AppComponent getAppComponent() {
        return ((UmaApplicationBase) getApplication()).getBootstrapComponent();
    }

    @Override
    public BootstrapComponent getBootstrapComponent() {
        // The component is built from the application's dependencies and seeded with this
        // activity's app component. BootstrapFragment calls this on each resume to inject itself.
        return ((UmaApplicationBase) this.getApplication()).getDependencies().createComponent(this.getAppComponent());
    }

    @Override
    public ApplicationComponent getApplicationComponent() {
        return ((UmaApplicationBase) this.getApplication()).getAppRootComponent();
    }

    @Override
    public VideoInjector getVideoInjector() {
        throw new UnsupportedOperationException("Sam says 'No");
    }

    @Override public final void launch(Intent intent) {
        new RateMeHelper(getAppComponent().getVaultStore());
        // The counter is stored as a decimal string. The new value is the parsed stored value plus
        // one, so 4 becomes "5".
        VaultStore.store("LAUNCH_COUNTER",
                Integer.toString(RateMeHelper.parseIntOrZero(
                        VaultApi.getInstance().serialize((Object) "LAUNCH_COUNTER")) + 1));
        startActivity(intent);
        // Finishing removes the bootstrap screen, so backing out of the launched screen does not
        // return here.
        finish();
    }

    @Override public final void dismiss() {
        // Shows the IPlayerDialogFragment dialog on this activity's fragment manager.
        IPlayerDialogFragment.showDialog(getSupportFragmentManager());
    }
}
