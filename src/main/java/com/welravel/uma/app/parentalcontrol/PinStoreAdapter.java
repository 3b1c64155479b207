/*
 * Implements PinStore by passing each value to the static VaultStore.store under a fixed key:
 * "sideload_pin" for the sideload PIN and "viewing_restriction" for the viewing restriction.
 */
package com.welravel.uma.app.parentalcontrol;

import com.welravel.uma.app.login.VaultStore;
import com.welravel.uma.app.parentalcontrol.view.PinStore;

public final class PinStoreAdapter implements PinStore {
    private VaultStore mSettings;

    public PinStoreAdapter(VaultStore vaultStore) {
        this.mSettings = vaultStore;
    }

    @Override
    public final void setSideloadPin(String pin) {
        VaultStore.store("sideload_pin", pin);
    }

    @Override
    public final void setViewingRestriction(String stringValue) {
        VaultStore.store("viewing_restriction", stringValue);
    }
}
