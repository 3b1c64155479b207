/*
 * Shows the forced upgrade dialog with the given title and description. It also adds the package
 * to upgrade to, taken from the current configuration, as the UPGRADE_PACKAGE_NAME argument.
 */
package com.welravel.uma.app.bootstrap;

import android.os.Bundle;

import com.welravel.uma.app.bootstrap.dialog.UpgradeDialog;
import com.welravel.uma.app.configuration.model.UmaConfigurationModel;
import com.welravel.uma.utils.dialog.BaseDialogFragment;

final class ForcedUpgradeRunnable implements Runnable {
    private final String description;
    private final BootstrapFragment fragment;
    private final String message;
    private final String title;

    @Override
    public final void run() {
        BootstrapFragment fragment = this.fragment;
        String upgradeDialogKey = this.message;
        String title = this.title;
        String desc = this.description;
        BaseDialogFragment.DialogType dialogType = BaseDialogFragment.DialogType.ONE_BUTTON_POSITIVE;
        // An empty key gives a dialog with no buttons. Otherwise the key is passed to
        // setLeftButton for a one-button dialog.
        if (upgradeDialogKey.isEmpty()) {
            dialogType = BaseDialogFragment.DialogType.NO_BUTTONS;
        }

        BaseDialogFragment dialog = BaseDialogFragment.newInstance(new UpgradeDialog(), dialogType, "forced_upgrade_dialog")
                .setTitle(title)
                .setText(desc)
                .setLeftButton(upgradeDialogKey, false, UpgradeDialog.TAG)
                .build();

        UmaConfigurationModel config = fragment.configurationStep.getConfiguration();
        // The arguments bundle produced by build is extended and set back. Both it and the
        // configuration's forced upgrade section are dereferenced, so both must be present.
        Bundle args = dialog.getArguments();
        args.putString("UPGRADE_PACKAGE_NAME", config.mForcedUpgradeConfiguration.upgradeToPackage);
        dialog.setArguments(args);
        fragment.showDialog(dialog, "forced_upgrade_dialog");
    }

    /**
     * message holds the dialog key, which BootstrapFragment.showDialog passes from its third
     * parameter.
     */
    ForcedUpgradeRunnable(BootstrapFragment fragment, String message, String title, String description) {
        this.fragment = fragment;
        this.message = message;
        this.title = title;
        this.description = description;
    }
}
