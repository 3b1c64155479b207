/*
 * Callback contract reporting when an EthanBox connects, updates or disconnects, plus a
 * connection-state query.
 */
package com.welravel.uma.ethanbox.network.ssdp;

import com.welravel.uma.ethanbox.EthanBox;

public interface EthanBoxCallback {
    void onDeviceConnected(EthanBox ethanBox);
    void onDeviceUpdated(EthanBox ethanBox);
    void onDisconnected();
    boolean isConnected();
}
