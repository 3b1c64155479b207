/*
 * Callback pair: onSuccess receives the result string, while onFailure carries no detail.
 */
package com.welravel.uma.app.settings;

public interface SettingsCallback {
    void onSuccess(String result);
    void onFailure();
}
