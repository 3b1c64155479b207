/*
 * Supplies the ViewFilter binding by returning whatever the NonImageViewFilter provider yields, so
 * a request for a ViewFilter gets a NonImageViewFilter. create builds the factory once, and each
 * get() asks the provider again.
 */
package com.welravel.uma.app.di.homepage;

import com.welravel.uma.app.common.collectionview.filter.NonImageViewFilter;
import com.welravel.uma.app.common.collectionview.filter.ViewFilter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CollectionViewFactory implements Factory<ViewFilter> {
    private final HomepageModule module;
    private final Provider<NonImageViewFilter> viewDataProvider;

    @Override
    public ViewFilter get() {
        // If the provider returns null, this throws a NullPointerException carrying the message
        // below instead of passing the null on.
        return Preconditions.checkNotNull(this.viewDataProvider.get(), "Cannot return null from a non-@Nullable @Provides method");
    }

    private CollectionViewFactory(HomepageModule module, Provider<NonImageViewFilter> viewDataProvider) {
        assert module != null;
        this.module = module;
        assert viewDataProvider != null;
        this.viewDataProvider = viewDataProvider;
    }

    public static Factory<ViewFilter> create(HomepageModule module, Provider<NonImageViewFilter> viewDataProvider) {
        return new CollectionViewFactory(module, viewDataProvider);
    }
}
