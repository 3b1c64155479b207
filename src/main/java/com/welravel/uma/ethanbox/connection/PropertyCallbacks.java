package com.welravel.uma.ethanbox.connection;

import com.welravel.uma.ethanbox.EthanBoxProperties;

import javax.annotation.Nonnull;

/**
 * PropertiesCallback reports either the loaded properties or an error.
 */
public interface PropertyCallbacks<T> {

    /**
     * Fetches the property from the box; the callback gets exactly one result.
     */
    void fetch(PropertiesCallback<T> callback);

    // Callbacks
    public interface PropertiesCallback<T> {
        void onLoaded(@Nonnull EthanBoxProperties properties);
        void onError();
    }

}
