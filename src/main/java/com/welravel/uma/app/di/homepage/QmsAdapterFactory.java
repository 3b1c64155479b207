/*
 * Builds the PresenterView binding as a new QmsFeedPresenter around a QmsRequest taken from its
 * provider. Each get() asks that provider once and returns a separate presenter.
 */
package com.welravel.uma.app.di.homepage;

import com.welravel.uma.app.qms.common.feed.PresenterView;
import com.welravel.uma.app.qms.common.feed.QmsFeedPresenter;
import com.welravel.uma.app.qms.common.feed.QmsRequest;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class QmsAdapterFactory implements Factory<PresenterView> {
    private final Provider<QmsRequest> qmsDataProvider;

    @Override
    public PresenterView get() {
        // A freshly constructed object is never null, so this check cannot throw. The presenter's
        // only input is whatever the request provider returns at this moment.
        return Preconditions.checkNotNull(new QmsFeedPresenter(this.qmsDataProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    private QmsAdapterFactory(Provider<QmsRequest> qmsDataProvider) {
        assert qmsDataProvider != null;
        this.qmsDataProvider = qmsDataProvider;
    }

    public static Factory<PresenterView> create(Provider<QmsRequest> qmsDataProvider) {
        return new QmsAdapterFactory(qmsDataProvider);
    }
}
