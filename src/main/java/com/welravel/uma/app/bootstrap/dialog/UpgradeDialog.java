/*
 * Bootstrap dialog whose positive button opens the app store for an upgrade package given in the
 * arguments, falling back to this app's own package.
 */
package com.welravel.uma.app.bootstrap.dialog;

import android.os.Bundle;
import android.view.View;

import com.welravel.uma.UmaApplicationBase;
import com.welravel.uma.app.common.store.StoreLauncher;
import com.welravel.uma.utils.Strings;

public class UpgradeDialog extends BaseBootstrapDialog {

    public static final String TAG = UpgradeDialog.class.getName();

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read once in onCreate, so getArguments must not return null here.
        final String upgradePackage = getArguments().getString("UPGRADE_PACKAGE_NAME");
        messageKey = TAG;
        positiveClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String packageName = UmaApplicationBase.getInstance().getPackageName();
                // Unless Strings.isNotEmpty accepts the argument, the store opens for the running
                // application's own package name.
                StoreLauncher.openStore(getContext(), Strings.isNotEmpty(upgradePackage) ? upgradePackage : packageName);
            }
        };
    }

}
