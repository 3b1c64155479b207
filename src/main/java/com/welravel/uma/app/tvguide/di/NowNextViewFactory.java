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
    private final Provider<Picasso> okHttpProvider;

    /**
     * Constructor for NowNextViewFactory class
     *
     * @param okHttpProvider Client provider
     */
    private NowNextViewFactory(final Provider<Picasso> okHttpProvider) {
        // The assert runs only with assertions enabled; a null provider would otherwise fail
        // inside get().
        super();
        assert okHttpProvider != null;
        this.okHttpProvider = okHttpProvider;
    }

    /**
     * Each call wraps whatever okHttpProvider returns in a new PicassoProvider.
     */
    @Override
    public PicassoProvider get() {
        return Preconditions.checkNotNull(
                new PicassoProvider(okHttpProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Creates a {@link Factory} for {@link PicassoProvider}.
     *
     * @param okHttpProvider Client provider
     * @return {@link Factory} wrapping  {@link PicassoProvider}
     */
    public static Factory<PicassoProvider> create(final Provider<Picasso> okHttpProvider) {
        return new NowNextViewFactory(okHttpProvider);
    }
}
