package com.welravel.uma.app.di.config;

import android.content.Context;

import com.welravel.skyq.R;

public final class SkyConfigModule extends BaseConfigModule {

    public SkyConfigModule(Context context) {
        // Loads configuration from the bundled raw resource stream instead of the base resource
        // lookup.
        super(context.getResources().openRawResource(R.raw.uma_config));
    }

    @Override
    protected final String provideConfigEndpoint() {
        // The system property "uma.config.url" points the app at another configuration server.
        return System.getProperty("uma.config.url", "https://config.service.example/");
    }
}
