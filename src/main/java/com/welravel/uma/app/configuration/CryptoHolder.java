/*
 * Wraps a crypto provider whose package-private field BodyDecodingInterceptor reads directly.
 */
package com.welravel.uma.app.configuration;

import com.welravel.uma.app.common.crypto.CryptoProvider;

public final class CryptoHolder {

    CryptoProvider wrapped;

    public CryptoHolder(final CryptoProvider wrapped) {
        this.wrapped = wrapped;
    }
}
