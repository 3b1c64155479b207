/*
 * Click listener that steps the dialog's web view back, reading dialog.webView at click time after
 * onCreateView has set it.
 */
package com.sky.playerframework.player.addons.adverts.core.view;

import android.view.View;

final class BackClickListener implements View.OnClickListener {
    final AdvertWebDialog dialog;

    BackClickListener(AdvertWebDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.webView.goBack();
    }
}
