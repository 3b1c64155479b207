/*
 * Stand-in for com.solvolia.vgdrm.impl.network.NetworkReceiver of the VGDrm DRM agent, which is bound to a device and not rebuilt.
 * Tells the agent's native layer of connectivity changes; the stand-in has no native layer
 * to tell.
 */
package com.solvolia.vgdrm.impl.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public final class NetworkReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
