package com.welravel.uma.app.deeplink;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * <p>
 * A factory to generate and return uri util objects
 * </p>
 */
public enum DeepLinkUriUtilsFactory implements Factory<DeepLinkUriUtils> {
    /**
     * A single enum constant gives one shared factory instance created lazily and thread safely by
     * the JVM.
     */
    INSTANCE;

    /**
     * provide an instance of a uri util class
     */
    @Override
    public final DeepLinkUriUtils get() {
        // A new utils object is returned on each call; the class holds no state, and its check
        // method is static anyway.
        return Preconditions.checkNotNull(new DeepLinkUriUtils(), "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * creates the factory
     */
    public static Factory<DeepLinkUriUtils> create() {
        // Always returns the same singleton.
        return INSTANCE;
    }
}
