/*
 * Base RxJava observer: onNext and onComplete do nothing, and onError passes the throwable to
 * ErrorLogger. Being a DisposableObserver, it can be disposed to stop receiving events.
 */
package com.welravel.uma.usecase;

import com.welravel.uma.app.errors.ErrorLogger;

import io.reactivex.observers.DisposableObserver;

/**
 * An observer of a use case's results; callers override the events they handle. Errors that a
 * caller does not handle are logged.
 */
public class UseCaseObserver<T> extends DisposableObserver<T> {

    @Override
    public void onNext(T value) {
    }

    @Override
    public void onError(Throwable error) {
        ErrorLogger.logError(error);
    }

    @Override
    public void onComplete() {
    }
}
