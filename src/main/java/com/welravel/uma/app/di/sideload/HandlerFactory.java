/*
 * Dagger factory that produces a new Handler bound to the main Looper on every get().
 */
package com.welravel.uma.app.di.sideload;

import android.os.Handler;
import android.os.Looper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class HandlerFactory
        implements Factory {
    private final SideloadModule module;

    @Override
    public final Object get() {
        // Looper.getMainLooper() works from any thread, so this can be called off the main thread
        // while the Handler's callbacks still run on it.
        return Preconditions.checkNotNull(new Handler(Looper.getMainLooper()), "Cannot return null from a non-@Nullable @Provides method");
    }

    private HandlerFactory(SideloadModule module) {
        assert module != null;
        this.module = module;
    }

    public static Factory<Handler> create(SideloadModule module) {
        return new HandlerFactory(module);
    }
}
