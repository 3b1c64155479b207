/*
 * Fills the four injected fields of a banner view from Dagger providers. create wraps the
 * providers, which are checked for null only when assertions are enabled. injectMembers takes one
 * value from each provider per call and writes it straight into the view's protected fields, which
 * it can reach because it shares their package.
 */
package com.welravel.uma.app.advert.bottombar;

import dagger.MembersInjector;

import com.welravel.everywhereadvert.advert.model.NetworkType;
import com.welravel.everywhereadvert.presenter.banner.BannerPresenter;
import com.squareup.picasso.Picasso;

import javax.inject.Provider;

public final class UmaBottomBannerView_MembersInjector
        implements MembersInjector<UmaBottomBannerView> {
    private final Provider<BannerPresenter> presenterProvider;

    private final Provider<Picasso> picassoProvider;

    private final Provider<NetworkType> connectionTypeProvider;

    private final Provider<String> userIdProvider;

    /**
     * Private, so instances come only from create.
     */
    private UmaBottomBannerView_MembersInjector(
            Provider<BannerPresenter> presenterProvider,
            Provider<Picasso> picassoProvider,
            Provider<NetworkType> connectionTypeProvider,
            Provider<String> userIdProvider) {
        assert presenterProvider != null;
        this.presenterProvider = presenterProvider;
        assert picassoProvider != null;
        this.picassoProvider = picassoProvider;
        assert connectionTypeProvider != null;
        this.connectionTypeProvider = connectionTypeProvider;
        assert userIdProvider != null;
        this.userIdProvider = userIdProvider;
    }

    @Override
    public void injectMembers(UmaBottomBannerView instance) {
        // A null target fails at once, before any provider is asked for a value.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Each provider is asked on every injection, so whether two views share a presenter or
        // loader depends on the provider's scope.
        instance.presenter = presenterProvider.get();
        instance.imageLoader = picassoProvider.get();
        instance.connectionType = connectionTypeProvider.get();
        // The user id may come back null; the view's field is marked nullable for that case.
        instance.userId = userIdProvider.get();
    }

    public static MembersInjector<UmaBottomBannerView> create(
            Provider<BannerPresenter> presenterProvider,
            Provider<Picasso> picassoProvider,
            Provider<NetworkType> connectionTypeProvider,
            Provider<String> userIdProvider) {
        return new UmaBottomBannerView_MembersInjector(
                presenterProvider,
                picassoProvider,
                connectionTypeProvider,
                userIdProvider);
    }
}
