/*
 * Supplies the RxJava schedulers: the shared I/O pool for background work, and the Android main
 * thread for delivering results.
 */
package com.welravel.rangoauthentication.util;

import com.welravel.rangoauthentication.coordinator.SchedulerProvider;

import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public final class DefaultSchedulerProvider implements SchedulerProvider {
    /**
     * The constructor is package-private, so code outside the package obtains instances through
     * injection.
     */
    @Inject DefaultSchedulerProvider() {
    }

    @Override public Scheduler ioScheduler() {
        return Schedulers.io();
    }

    @Override public Scheduler mainScheduler() {
        return io.reactivex.android.schedulers.AndroidSchedulers.mainThread();
    }
}
