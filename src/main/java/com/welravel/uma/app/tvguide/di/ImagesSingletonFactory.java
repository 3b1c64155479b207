package com.welravel.uma.app.tvguide.di;

import com.welravel.uma.app.images.ImageUrlBuilder;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Dagger2 data provider for the {@link ImageUrlBuilder} class.
 */
public enum ImagesSingletonFactory implements Factory<ImageUrlBuilder> {
    /**
     * The single factory instance.
     */
    INSTANCE;

    /**
     * The enum singleton keeps no state, yet each get() still returns a new ImageUrlBuilder.
     */
    @Override
    public ImageUrlBuilder get() {
        return Preconditions.checkNotNull(new ImageUrlBuilder(), "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Creates a {@link Factory} for {@link ImageUrlBuilder}.
     *
     * @return {@link Factory} wrapping  {@link ImageUrlBuilder}
     */
    public static Factory<ImageUrlBuilder> create() {
        // Always the same factory instance, and it has no inputs, so there is nothing to validate.
        return INSTANCE;
    }
}
