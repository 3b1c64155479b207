/*
 * Handles button events from the rate-me dialog through an Otto Subscribe method. Yes stores the
 * shown marker and opens this app's store page unless dialogShown is set. No doubles the
 * REQUIRED_MINIMUM value in the vault, which RateMeHelper compares with the launch counter. Every
 * event with the matching tag is then logged through the reporter.
 */
package com.welravel.uma.app.rateme;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v4.app.FragmentManager;

import com.welravel.uma.app.common.CrashReporter;
import com.welravel.uma.app.common.store.StoreLauncher;
import com.welravel.uma.app.events.DialogButtonEvent;
import com.welravel.uma.app.login.VaultStore;
import com.squareup.otto.Subscribe;
import com.sky.vault.VaultApi;

public final class RateMeDialogHandler {

    public final CrashReporter host;
    public final FragmentManager fragmentManager;
    public final Context context;
    public boolean dialogShown;
    private String packageName;
    private RateMeHelper listener;

    public RateMeDialogHandler(Context context, CrashReporter host, FragmentManager supportFragmentManager, RateMeHelper rateMeHelper) {
        this.context = context;
        this.host = host;
        this.fragmentManager = supportFragmentManager;
        this.packageName = this.context.getPackageName();
        this.listener = rateMeHelper;
    }

    @Subscribe
    public void onDialogButtonClicked(DialogButtonEvent event) {
        if (event.tag.equals("rate_me_dialog")) {
            if (event.buttonId == DialogInterface.BUTTON_POSITIVE) //Yes clicked
            {
                VaultStore.store("DIALOG_WAS_SHOWN", "DIALOG_WAS_SHOWN");
                if (!dialogShown) {
                    StoreLauncher.openStore(context, packageName);
                }
            } else if (event.buttonId == DialogInterface.BUTTON_NEGATIVE) //No clicked
            {
                // A missing or empty value parses to 0 and doubles to 0, which RateMeHelper treats
                // as unset and replaces with the configured launch count. Otherwise, for example,
                // 5 becomes 10, so more launches are needed before the next prompt.
                int requiredMinimum = RateMeHelper.parseIntOrZero(VaultApi.getInstance().serialize((Object) "REQUIRED_MINIMUM"));
                requiredMinimum *= 2;
                VaultStore.store("REQUIRED_MINIMUM", Integer.toString(requiredMinimum));
            }
            host.logWarning(this);
        }
    }
}
