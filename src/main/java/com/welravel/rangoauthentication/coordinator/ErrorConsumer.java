/*
 * Error handler for the success or redirect fetch: any throwable is reported through the
 * presenter's callback as failure, and no error screen is shown.
 */
package com.welravel.rangoauthentication.coordinator;

import io.reactivex.functions.Consumer;

final class ErrorConsumer implements Consumer<Throwable> //NOPMD
{

    private final SignInPresenter presenter;

    ErrorConsumer(SignInPresenter presenter)
    {
        this.presenter = presenter;
    }

    @Override
    public void accept(Throwable throwable)
    {
        throwable.getLocalizedMessage();
        presenter.callback.onFailure();
    }
}
