package com.interceptor;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * Interceptor que apenas repassa o request para a proxima etapa da cadeia,
 * sem alterar o request nem a resposta.
 */
public final class PassthroughInterceptor implements Interceptor {

    @Override
    public final Response intercept(Interceptor.Chain chain) throws IOException {
        // The request is forwarded unchanged and the chain's response is returned as is, so this
        // interceptor never alters either.
        return chain.proceed(chain.request());
    }
}
