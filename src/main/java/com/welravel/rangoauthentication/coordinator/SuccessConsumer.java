/*
 * Success handler for the success or redirect fetch: it passes each emitted string, which
 * UrlMapper takes from the entity's href, to the callback's onSuccess.
 */
package com.welravel.rangoauthentication.coordinator;

import io.reactivex.functions.Consumer;

final class SuccessConsumer implements Consumer<String>
{

    private final AppSettings callback;

    private SuccessConsumer(AppSettings callback)
    {
        this.callback = callback;
    }

    static Consumer<String> of(AppSettings callback)
    {
        return new SuccessConsumer(callback);
    }

    @Override
    public void accept(String jwtToken)
    {
        callback.onSuccess(jwtToken);
    }
}
