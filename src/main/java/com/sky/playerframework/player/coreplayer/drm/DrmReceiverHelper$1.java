package com.sky.playerframework.player.coreplayer.drm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class DrmReceiverHelper$1 extends BroadcastReceiver {
    final DrmReceiverHelper helper;

    DrmReceiverHelper$1(DrmReceiverHelper helper) {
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
