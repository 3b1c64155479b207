/*
 * Picks the CryptoProvider implementation from the build info. A debuggable build gets a
 * StreamingStorage, which decodes bytes as UTF-8 and uses plain file streams. Any other build gets
 * a VaultCryptoProvider built from the Context and the SPS proposition mapped from the injected
 * SpsProduct. All four providers are called on each get(), whichever branch runs.
 */
package com.welravel.uma.app.providers;

import android.content.Context;

import com.welravel.bootstrap.uma.steps.sps.Sps.SpsProduct;
import com.welravel.uma.app.sps.PropositionMapper;
import com.welravel.uma.app.common.BuildInfo;
import com.welravel.uma.app.common.crypto.CryptoProvider;
import com.welravel.uma.app.common.crypto.VaultCryptoProvider;
import com.sky.sps.facade.Product;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Class provides crypto provider using dagger.
 */
public final class ServiceFactory implements Factory<CryptoProvider> {
    @SuppressWarnings("unused")
    private final AppModule module;
    private final Provider<SpsProduct> spsProductProvider;
    private final Provider<PropositionMapper> propositionMapperProvider;
    private final Provider<Context> contextProvider;
    private final Provider<BuildInfo> buildInfoProvider;

    private ServiceFactory(
            AppModule module,
            Provider<SpsProduct> spsProductProvider,
            Provider<PropositionMapper> propositionMapperProvider,
            Provider<Context> contextProvider,
            Provider<BuildInfo> buildInfoProvider) {
        assert module != null;
        this.module = module;
        assert spsProductProvider != null;
        this.spsProductProvider = spsProductProvider;
        assert propositionMapperProvider != null;
        this.propositionMapperProvider = propositionMapperProvider;
        assert contextProvider != null;
        this.contextProvider = contextProvider;
        assert buildInfoProvider != null;
        this.buildInfoProvider = buildInfoProvider;
    }

    @Override
    public final CryptoProvider get() {
        // The SpsProduct and the Context are fetched before the branch, so their providers run on
        // every call, including the debuggable path that does not pass them on.
        SpsProduct spsProduct = spsProductProvider.get();
        // The mapper is resolved, but the proposition is mapped statically.
        propositionMapperProvider.get();
        Context context = contextProvider.get();
        CryptoProvider instance;
        // The flag is read once per get(). For example, when isDebuggable() returns true the
        // result is a StreamingStorage and the SpsProduct plays no part; when it returns false the
        // product decides the proposition.
        if (buildInfoProvider.get().isDebuggable()) {
            instance = new StreamingStorage();
        } else {
            // VaultFactory uses this same static mapping to name its storage, so for a given
            // SpsProduct both factories work with the same proposition.
            Product spsProposition = PropositionMapper.toSpsProposition(spsProduct);
            instance = new VaultCryptoProvider(spsProposition, context);
        }

        // Both branches assign a freshly constructed object, so the instance is never null at this
        // point.
        return Preconditions.checkNotNull(instance, "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<CryptoProvider> create(
            AppModule module,
            Provider<SpsProduct> spsProductProvider,
            Provider<PropositionMapper> propositionMapperProvider,
            Provider<Context> contextProvider,
            Provider<BuildInfo> buildInfoProvider) {
        return new ServiceFactory(
                module, spsProductProvider, propositionMapperProvider, contextProvider, buildInfoProvider);
    }
}
