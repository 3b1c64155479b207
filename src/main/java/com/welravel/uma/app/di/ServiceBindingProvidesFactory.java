package com.welravel.uma.app.di;

import a.a.b_2;
import a.a.d;

import com.welravel.uma.services.worker.ThreadMarker;

/**
 * Factory for the {@link ThreadMarker} provided by {@link AppModule}.
 */
public final class ServiceBindingProvidesFactory implements b_2<ThreadMarker> {
    private final AppModule module;

    private ServiceBindingProvidesFactory(AppModule module) {
        assert module != null;
        this.module = module;
    }

    /**
     * provideServiceCache is static, so the module field takes no part in the result.
     */
    @Override
    public ThreadMarker get() {
        return d.a(AppModule.provideServiceCache(),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static b_2<ThreadMarker> create(AppModule module) {
        return new ServiceBindingProvidesFactory(module);
    }
}
