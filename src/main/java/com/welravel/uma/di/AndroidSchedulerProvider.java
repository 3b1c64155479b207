package com.welravel.uma.di;

import com.welravel.uma.concurrent.SchedulerProvider;

import io.reactivex.Scheduler;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Enables a {@link SchedulerProvider} to be injected via Dagger
 *
 * Dagger singleton scope will ensure that we use the same provider instance
 */
@Singleton
public final class AndroidSchedulerProvider implements SchedulerProvider {

    @Inject
    AndroidSchedulerProvider() {
    }

    @Override
    public Scheduler getScheduler() {
        return io.reactivex.android.schedulers.AndroidSchedulers.mainThread();
    }
}
