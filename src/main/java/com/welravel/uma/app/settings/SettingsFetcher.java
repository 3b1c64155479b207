package com.welravel.uma.app.settings;

/**
 * Fetches one settings item by key and reports asynchronously through the callback.
 */
public interface SettingsFetcher {
    /**
     * Loads a settings item.
     *
     * @param settingsItem key of the settings item to fetch
     * @param callback     callback that will be called on success or failure
     */
    void fetchSettingItem(String settingsItem, SettingsCallback callback);
}
