/*
 * Click listener that dismisses its dialog, which leads to AdvertWebDialog.onDismiss and its
 * DismissListener.
 */
package com.sky.playerframework.player.addons.adverts.core.view;

import android.view.View;

final class CloseClickListener implements View.OnClickListener {
    final AdvertWebDialog dialog;

    CloseClickListener(AdvertWebDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
