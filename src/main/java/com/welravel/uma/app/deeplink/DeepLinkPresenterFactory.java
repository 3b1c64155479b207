/*
 * Dagger factory that builds a new DeepLinkErrorPresenter from the Context its provider yields on
 * each get() call, and exposes it only as the DeepLinkErrorView interface.
 */
package com.welravel.uma.app.deeplink;

import android.content.Context;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DeepLinkPresenterFactory implements Factory<DeepLinkErrorView> {
    private final Provider<Context> contextProvider;

    @Override
    public DeepLinkErrorView get() {
        // checkNotNull cannot throw here, because a constructor expression never yields null.
        return Preconditions.checkNotNull(new DeepLinkErrorPresenter(contextProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    private DeepLinkPresenterFactory(Provider<Context> contextProvider) {
        assert contextProvider != null;
        this.contextProvider = contextProvider;
    }

    public static Factory<DeepLinkErrorView> create(Provider<Context> contextProvider) {
        return new DeepLinkPresenterFactory(contextProvider);
    }
}
