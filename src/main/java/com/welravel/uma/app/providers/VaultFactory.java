/*
 * Supplies the SPS Storage in three steps. It maps the injected SpsProduct to an SPS Product,
 * takes that product's label as the proposition name, and asks VaultApi for the storage under that
 * name with the Context. Because the name comes from the same static mapping that ServiceFactory
 * uses, both factories resolve to the same proposition for a given SpsProduct.
 */
package com.welravel.uma.app.providers;

import android.content.Context;

import com.welravel.bootstrap.uma.steps.sps.Sps.SpsProduct;
import com.welravel.uma.app.sps.PropositionMapper;
import com.sky.sps.facade.Product;
import com.sky.sps.storage.Storage;
import com.sky.vault.VaultApi;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Provides the vault storage for the mapped SPS proposition.
 */
public final class VaultFactory implements Factory<Storage> {
    @SuppressWarnings("unused")
    private final AppModule module;
    private final Provider<SpsProduct> spsProductProvider;
    private final Provider<PropositionMapper> propositionMapperProvider;
    private final Provider<Context> contextProvider;

    private VaultFactory(
            AppModule module,
            Provider<SpsProduct> spsProductProvider,
            Provider<PropositionMapper> propositionMapperProvider,
            Provider<Context> contextProvider) {
        assert module != null;
        this.module = module;
        assert spsProductProvider != null;
        this.spsProductProvider = spsProductProvider;
        assert propositionMapperProvider != null;
        this.propositionMapperProvider = propositionMapperProvider;
        assert contextProvider != null;
        this.contextProvider = contextProvider;
    }

    @Override
    public final Storage get() {
        SpsProduct spsProduct = spsProductProvider.get();
        // The mapper is resolved, but the proposition is mapped statically.
        propositionMapperProvider.get();
        Context context = contextProvider.get();
        Product spsProposition = PropositionMapper.toSpsProposition(spsProduct);
        // The label is the only part of the Product passed on, so two SpsProduct values that map
        // to products with the same label lead to the same name.
        String propositionName = spsProposition.label();
        // This is called on every get(); VaultApi decides whether repeated calls with the same
        // name and Context return the same Storage.
        Storage storage = VaultApi.getOrCreateApi(propositionName, context);
        // Here the value comes from a library call rather than a constructor, so a null from
        // VaultApi would throw NullPointerException at this check.
        return Preconditions.checkNotNull(storage, "Cannot return null from a non-@Nullable @Provides method");

    }

    public static Factory<Storage> create(
            AppModule module,
            Provider<SpsProduct> spsProductProvider,
            Provider<PropositionMapper> propositionMapperProvider,
            Provider<Context> contextProvider) {
        return new VaultFactory(module, spsProductProvider, propositionMapperProvider, contextProvider);
    }
}
