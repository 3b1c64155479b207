/*
 * Supplies a Handler tied to the main thread's Looper and makes a new Handler on every get(). The
 * module instance is kept from create.
 */
package com.welravel.uma.app.providers.services;

import android.os.Handler;
import android.os.Looper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class HandlerFactory implements Factory<Handler> {
    private final ServicesModule module;

    @Override
    public Handler get() {
        // Looper.getMainLooper() returns the main looper whatever thread calls it, so get() may
        // run off the main thread and the handler still posts to the main thread.
        return Preconditions.checkNotNull(new Handler(Looper.getMainLooper()), "Cannot return null from a non-@Nullable @Provides method");
    }

    private HandlerFactory(ServicesModule module) {
        assert module != null;
        this.module = module;
    }

    public static Factory<Handler> create(ServicesModule module) {
        return new HandlerFactory(module);
    }
}
