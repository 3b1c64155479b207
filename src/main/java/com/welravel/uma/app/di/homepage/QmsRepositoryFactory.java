package com.welravel.uma.app.di.homepage;

import com.welravel.uma.app.configuration.model.qms.QmsConfiguration;
import com.welravel.uma.app.qms.common.feed.QmsRequest;
import com.welravel.uma.ethan.api.client.QmsClient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Builds a QmsRequest from the QMS client and the request part of the QMS configuration.
 */
public final class QmsRepositoryFactory implements Factory<QmsRequest> {
    private final Provider<QmsClient> qmsClientProvider;
    private final Provider<QmsConfiguration> configurationProvider;

    @Override
    public QmsRequest get() {
        // The request's first argument is the QMS url that every feed request is sent to (the
        // client's @Url). A null configuration from the provider throws here, before the request
        // is built.
        return Preconditions.checkNotNull(new QmsRequest(this.qmsClientProvider.get(), this.configurationProvider.get().qmsUrl), "Cannot return null from a non-@Nullable @Provides method");
    }

    private QmsRepositoryFactory(Provider<QmsClient> qmsClientProvider, Provider<QmsConfiguration> configurationProvider) {
        assert qmsClientProvider != null;
        this.qmsClientProvider = qmsClientProvider;
        assert configurationProvider != null;
        this.configurationProvider = configurationProvider;
    }

    public static Factory<QmsRequest> create(Provider<QmsClient> qmsClientProvider, Provider<QmsConfiguration> configurationProvider) {
        return new QmsRepositoryFactory(qmsClientProvider, configurationProvider);
    }
}
