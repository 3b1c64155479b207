/*
 * Wraps the Android Context supplied by its provider in a new BootstrapContext on each get call;
 * the static create method is the only way to obtain the factory.
 */
package com.welravel.uma.app.bootstrap.factory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import android.content.Context;

import com.welravel.uma.app.bootstrap.dialog.BootstrapContext;

import javax.inject.Provider;

/**
 * Class that creates the BootstrapContext instance
 */

public final class BootstrapContextFactory implements Factory<BootstrapContext> {
    private final Provider<Context> context;

    @Override
    public final BootstrapContext get() {
        Context context = this.context.get();
        return Preconditions.checkNotNull(new BootstrapContext(context),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    private BootstrapContextFactory(Provider<Context> context) {
        // Checked only with assertions enabled; a null provider otherwise surfaces as a
        // NullPointerException when get first dereferences it.
        assert context != null;
        this.context = context;
    }

    /**
     * Static factory method for creating the BootstrapContext factory
     * @return the BootstrapContext factory
     */
    public static Factory<BootstrapContext> create(Provider<Context> context) {
        return new BootstrapContextFactory(context);
    }
}
