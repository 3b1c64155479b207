/*
 * Write-only store for the sideload PIN and the viewing restriction, implemented by
 * PinStoreAdapter on top of VaultStore.
 */
package com.welravel.uma.app.parentalcontrol.view;

public interface PinStore {
    void setSideloadPin(String stringValue);

    void setViewingRestriction(String stringValue);
}
