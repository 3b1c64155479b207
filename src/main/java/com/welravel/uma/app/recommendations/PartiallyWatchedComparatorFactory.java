/*
 * Dagger factory that builds a new PartiallyWatchedComparator on each get call, reading the pad in
 * seconds from the provider every time. The private constructor leaves create as the way to obtain
 * one.
 */
package com.welravel.uma.app.recommendations;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PartiallyWatchedComparatorFactory implements Factory {

    private final Provider<Integer> padProvider;

    private PartiallyWatchedComparatorFactory(Provider<Integer> padProvider) {
        assert padProvider != null;
        this.padProvider = padProvider;
    }

    @Override
    public final Object get() {
        return new MyQRecommendations.PartiallyWatchedComparator(this.padProvider.get().intValue());
    }

    public static Factory<MyQRecommendations.PartiallyWatchedComparator> create(Provider<Integer> padProvider) {
        return new PartiallyWatchedComparatorFactory(padProvider);
    }
}
