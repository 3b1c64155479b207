package com.welravel.uma.app.common.collectionview.filter;

import dagger.internal.Factory;

/**
 * This enum is used to create the common use case of {@link NonImageViewFilter} to get a filter.
 */
public enum NonImageViewFilterFactory implements Factory<NonImageViewFilter> {
    /**
     * A single shared factory instance. Every get() call still builds a new filter.
     */
    INSTANCE;


    @Override
    public final NonImageViewFilter get() {
        return new NonImageViewFilter();
    }

    public static Factory<NonImageViewFilter> create() {
        return INSTANCE;
    }
}
