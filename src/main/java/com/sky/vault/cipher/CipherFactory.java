/*
 * Supplies per-user file stream factories whose streams all encrypt with the one SecureCipher
 * passed in. Each create call pairs that cipher with a new PrefsSaltIvStore keyed by the context
 * and user token, and wraps both in EncryptedFileStreams.
 */
package com.sky.vault.cipher;

import android.content.Context;

import com.sky.sps.storage.factory.StorageFactory;
import com.sky.sps.storage.stream.FileStreamFactory;
import com.sky.vault.crypto.PrefsSaltIvStore;
import com.sky.vault.crypto.impl.EncryptedFileStreams;

/**
 * 
 * Storage factory whose streams are encrypted with a specific crypto context.
 * 
 */
public final class CipherFactory implements StorageFactory {
  
    /**
     * Every factory this instance creates holds this same cipher reference.
     */
    private SecureCipher secureCipher;

    /**
     * Creates instance with specific crypto context.
     * 
     * @param secureCipher
     *            the crypto manager used to encrypt/decrypt data.
     */
    public CipherFactory(SecureCipher secureCipher) {
        this.secureCipher = secureCipher;
    }

    @Override
    public final FileStreamFactory create(Context context, String userToken) {
        PrefsSaltIvStore storage = new PrefsSaltIvStore(context, userToken);
        return new EncryptedFileStreams(secureCipher, storage);
    }

}
