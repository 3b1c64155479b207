/*
 * Binds the permissions step's callback to a MessageListCallback in the Dagger graph. Callers see
 * only the PermissionsCallback interface, so changing the implementation touches only get.
 */
package com.welravel.uma.app.bootstrap.factory;

import com.welravel.bootstrap.uma.steps.permissions.PermissionsStep.PermissionsCallback;
import com.welravel.uma.app.bootstrap.controller.MessageListCallback;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Singleton Dagger factory; each get still returns a new MessageListCallback typed as
 * PermissionsCallback.
 */
public enum PermissionsCallbackFactory implements Factory<PermissionsCallback> {
    INSTANCE;

    @Override
    public final PermissionsCallback get() {
        return Preconditions.checkNotNull(new MessageListCallback(), "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Returns the one shared enum constant; the factory holds no state of its own, only the
     * callbacks that get creates.
     */
    public static Factory<PermissionsCallback> create() {
        return INSTANCE;
    }
}
