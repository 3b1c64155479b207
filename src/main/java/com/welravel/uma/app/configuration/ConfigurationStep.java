/*
 * Keeps the parsed configuration model in a value store and the etag and last successful check
 * time in a separate ConfigStore. A field caches the last model read or written. Saving, loading
 * and clearing go through setConfiguration or the store, so the cached field and the stored value
 * stay in step.
 */
package com.welravel.uma.app.configuration;

import com.welravel.bootstrap.uma.steps.config.ConfigHolder;
import com.welravel.bootstrap.uma.steps.config.EtagStore;
import com.welravel.uma.app.common.BuildInfo;
import com.welravel.uma.app.configuration.adapters.ConfigurationAdapter;
import com.welravel.uma.app.configuration.model.UmaConfigurationModel;
import com.sky.vault.holder.ValueAccessor;

/**
 * Stores and provides the configuration together with its etag and the last check time.
 */
public final class ConfigurationStep implements EtagStore {

    private final BuildInfo commonProvider;
    private final ValueAccessor<UmaConfigurationModel> configStore;
    private ConfigStore configStoreRemote;
    private UmaConfigurationModel configModel;

    public ConfigurationStep(ConfigStore configStoreRemote, ValueAccessor<UmaConfigurationModel> configStore, BuildInfo commonProvider) {
        this.configStore = configStore;
        this.configStoreRemote = configStoreRemote;
        this.commonProvider = commonProvider;
    }

    /**
     * Reads the store only on first use, or after the cache was set to null; later calls return
     * the cached model.
     */
    public UmaConfigurationModel getConfiguration() {
        if (configModel == null) {
            configModel = configStore.getValue();
        }
        return configModel;
    }

    @Override
    public String getEtag() {
        return configStoreRemote.getETag();
    }

    @Override
    public boolean isValidEtag(String etag) {
        // Every etag is accepted and recorded; with SharedPreferencesConfigStore an etag of
        // INVALID_ETAG makes this throw IllegalArgumentException instead.
        configStoreRemote.setETag(etag);
        return true;
    }

    @Override
    public ConfigHolder getConfig() {
        // Unlike getConfiguration, this always rereads the store and refreshes the cache.
        configModel = configStore.getValue();
        return configModel == null ? null : new ConfigurationAdapter(configModel, commonProvider);
    }

    @Override
    public boolean saveConfig(ConfigHolder config) {
        // Only ConfigurationAdapter holders are supported; any other ConfigHolder throws
        // ClassCastException here.
        setConfiguration(config == null ? null : ((ConfigurationAdapter) config).configurationModel);
        return true;
    }

    @Override
    public long getCheckedTime() {
        return configStoreRemote.getLastConfigSuccessTime();
    }

    @Override
    public void setCheckedTime(long time) {
        configStoreRemote.setLastConfigSuccessTime(time);
    }

    @Override
    public void clear() {
        configStoreRemote.setETag("");
        configStoreRemote.setLastConfigSuccessTime(0);
        setConfiguration(null);
    }

    private void setConfiguration(UmaConfigurationModel configuration) {
        this.configModel = configuration;
        configStore.setValue(configuration);
    }
}
