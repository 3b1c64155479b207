/*
 * Base for use cases whose work a subclass supplies as an Observable from buildObservable. execute
 * subscribes it on the scheduler the factory gives for the configured SchedulerType and delivers
 * results on the provider's scheduler. Each subscription is kept in one CompositeDisposable, so
 * dispose cancels every running one.
 */
package com.welravel.uma.usecase;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.CompositeDisposable;

import com.welravel.uma.concurrent.SchedulerFactory;
import com.welravel.uma.concurrent.SchedulerProvider;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

public abstract class BaseUseCase<T, Params> {

    private final CompositeDisposable disposables;
    private final SchedulerFactory subscribeSchedulerProvider;
    private final SchedulerProvider observeSchedulerProvider;
    private final SchedulerType schedulerType;

    public BaseUseCase(final SchedulerType schedulerType,
                       final SchedulerFactory schedulerFactory,
                       final SchedulerProvider schedulerProvider) {
        this.schedulerType = schedulerType;
        this.subscribeSchedulerProvider = schedulerFactory;
        this.observeSchedulerProvider = schedulerProvider;
        this.disposables = new CompositeDisposable();
    }

    public abstract Observable<T> buildObservable(@Nullable final Params params);

    public final void execute(@Nonnull final io.reactivex.observers.DisposableObserver<T> useCaseObserver,
                              @Nullable final Params params) {

        final Observable<T> observable = this.buildObservable(params)
                .subscribeOn(subscribeSchedulerProvider.schedulerFor(schedulerType))
                .observeOn(observeSchedulerProvider.getScheduler());

        final Disposable disposable = observable.subscribeWith(useCaseObserver);
        disposables.add(disposable);
    }

    public final void execute(@Nullable final Params params) {
        this.execute(new UseCaseObserver<T>(), params);
    }

    /**
     * clear() disposes the held subscriptions but leaves the container usable, so execute still
     * works afterwards; disposing the container itself would make later additions be disposed at
     * once.
     */
    public void dispose() {
        if (!disposables.isDisposed()) {
            disposables.clear();
        }
    }
}
