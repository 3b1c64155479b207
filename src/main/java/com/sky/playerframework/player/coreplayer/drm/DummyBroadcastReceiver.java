/*
 * Receives broadcasts for a DrmReceiverHelper, which it keeps in a package-visible field. On each
 * broadcast, onReceive reads the helper's TAG and builds a description of the call, but it changes
 * no state and passes nothing on.
 */
package com.sky.playerframework.player.coreplayer.drm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class DummyBroadcastReceiver extends BroadcastReceiver {
    /**
     * Set once at construction and never replaced; onReceive does not use it.
     */
    final DrmReceiverHelper helper;

    DummyBroadcastReceiver(DrmReceiverHelper helper) {
        super();
        this.helper = helper;
    }

    /**
     * Does nothing with the intent; the built string is discarded.
     */
    public void onReceive(Context context, Intent intent) {
        String tag = DrmReceiverHelper.TAG;
        new StringBuilder("onReceive() called with: context = [").append(context).append("], intent = [").append(intent)
                .append("]");
    }
}
