package com.welravel.uma.app.tvguide.di;

import com.welravel.uma.app.tvguide.handset.nownext.presentation.view.channellist.PicassoProvider;
import com.squareup.picasso.Picasso;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Dagger2 data provider for the PicassoProvider class.
 */
public final class NowNextViewFactory implements Factory<PicassoProvider> {
    private final Provider<Picasso> picassoProvider;

    /**
     * Constructor for NowNextViewFactory class
     *
     * @param picassoProvider Client provider
     */
    private NowNextViewFactory(final Provider<Picasso> picassoProvider) {
        // The assert runs only with assertions enabled; a null provider would otherwise fail
        // inside get().
        super();
        assert picassoProvider != null;
        this.picassoProvider = picassoProvider;
    }

    /**
     * Each call wraps whatever picassoProvider returns in a new PicassoProvider.
     */
    @Override
    public PicassoProvider get() {
        return Preconditions.checkNotNull(
                new PicassoProvider(picassoProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Creates a {@link Factory} for {@link PicassoProvider}.
     *
     * @param picassoProvider Client provider
     * @return {@link Factory} wrapping  {@link PicassoProvider}
     */
    public static Factory<PicassoProvider> create(final Provider<Picasso> picassoProvider) {
        return new NowNextViewFactory(picassoProvider);
    }
}
