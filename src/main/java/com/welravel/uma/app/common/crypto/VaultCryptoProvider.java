/*
 * Implements CryptoProvider on top of a vault Storage that is obtained once per instance using the
 * product's label. encode and createSession both delegate to that same storage object.
 */
package com.welravel.uma.app.common.crypto;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.sky.sps.facade.Product;
import com.sky.sps.storage.Storage;
import com.sky.sps.storage.stream.FileStreamFactory;
import com.sky.vault.VaultApi;

public final class VaultCryptoProvider implements CryptoProvider {
    @NonNull
    private final Storage vault;

    public VaultCryptoProvider(@NonNull final Product product, @NonNull final Context context) {
        vault = com.sky.vault.VaultApi.getOrCreateApi(product.label(), context);
    }

    @Nullable
    @Override
    public final String encode(final byte[] input) {
        return vault.encodeBytes(input);
    }

    @NonNull
    @Override
    public final FileStreamFactory createSession(@NonNull final String path, @NonNull final Context context) {
        // Each call asks the storage for its factory and creates a new stream factory for the
        // given path.
        return vault.getFactory().create(context, path);
    }
}
