/*
 * Holds the view a presenter drives and one RxJava subscription; dispose() cancels that
 * subscription only when it exists and is not already disposed.
 */
package com.welravel.uma.core;

import io.reactivex.disposables.Disposable;

/**
 * Base class for all UMA presenters.
 */
public abstract class BasePresenter<T extends PresenterView> {
    public T view;

    protected Disposable disposable;

    public void setView(T view) {
        this.view = view;
    }

    public final void dispose() {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }
}
