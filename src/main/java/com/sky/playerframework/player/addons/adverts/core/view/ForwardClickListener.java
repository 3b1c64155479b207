/*
 * Click listener that steps the dialog's web view forward, reading dialog.webView at click time.
 */
package com.sky.playerframework.player.addons.adverts.core.view;

import android.view.View;

final class ForwardClickListener implements View.OnClickListener {
    final AdvertWebDialog dialog;

    ForwardClickListener(AdvertWebDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.webView.goForward();
    }
}
