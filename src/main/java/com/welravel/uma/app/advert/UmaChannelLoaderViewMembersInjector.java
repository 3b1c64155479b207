/*
 * Assigns the four @Inject fields of UmaChannelLoaderView from providers supplied to create, which
 * is the only way to build it because the constructor is private. Each injectMembers call asks
 * every provider for a value again, so whether views share instances depends on those providers.
 */
package com.welravel.uma.app.advert;

import dagger.MembersInjector;

import com.welravel.everywhereadvert.advert.model.NetworkType;
import com.welravel.everywhereadvert.presenter.channel.ChannelPresenter;
import com.squareup.picasso.Picasso;

import javax.inject.Provider;

public final class UmaChannelLoaderViewMembersInjector implements MembersInjector<UmaChannelLoaderView> {

    private final Provider<ChannelPresenter> presenterProvider;
    private final Provider<Picasso> picassoProvider;
    private final Provider<NetworkType> networkTypeProvider;
    private final Provider<String> userIdProvider;

    /**
     * Throws NullPointerException for a null view before any provider is called.
     */
    @Override
    public final void injectMembers(UmaChannelLoaderView instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Fields are assigned directly, so they must stay non-private for this class to compile.
        instance.presenter = presenterProvider.get();
        instance.picasso = picassoProvider.get();
        instance.advertLoader = networkTypeProvider.get();
        // The plain String provider fills the field the view qualifies with @Named("user_id").
        instance.userId = userIdProvider.get();

    }

    private UmaChannelLoaderViewMembersInjector(Provider<ChannelPresenter> presenterProvider,
                                                Provider<Picasso> picassoProvider,
                                                Provider<NetworkType> networkTypeProvider,
                                                Provider<String> userIdProvider) {
        // These null checks run only when Java assertions are enabled; otherwise a null provider
        // surfaces at the first injectMembers call.
        assert presenterProvider != null;
        this.presenterProvider = presenterProvider;
        assert picassoProvider != null;
        this.picassoProvider = picassoProvider;
        assert networkTypeProvider != null;
        this.networkTypeProvider = networkTypeProvider;
        assert userIdProvider != null;
        this.userIdProvider = userIdProvider;
    }

    /**
     * Keeps the provider order presenter, Picasso, network type, user id, which differs from the
     * field order in the view.
     */
    public static MembersInjector<UmaChannelLoaderView> create(Provider<ChannelPresenter> presenterProvider,
                                                               Provider<Picasso> picassoProvider,
                                                               Provider<NetworkType> networkTypeProvider,
                                                               Provider<String> userIdProvider) {
        return new UmaChannelLoaderViewMembersInjector(presenterProvider, picassoProvider, networkTypeProvider, userIdProvider);
    }
}
