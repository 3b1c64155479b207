/*
 * Maps each SchedulerType to an RxJava Scheduler, sharing one direct-executor scheduler for
 * CURRENT across all instances.
 */
package com.welravel.uma.di;

import com.welravel.uma.usecase.SchedulerType;
import com.welravel.uma.concurrent.DirectExecutor;
import com.welravel.uma.concurrent.SchedulerFactory;

import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;

/**
 * Implementation of a {@link SchedulerFactory}
 */
public final class SchedulerProviderImpl implements SchedulerFactory {
    /**
     * Static, so every SchedulerProviderImpl hands out the same CURRENT scheduler instance.
     */
    private static final Scheduler currentThreadScheduler = Schedulers.from(new DirectExecutor());

    SchedulerProviderImpl() {
    }

    @Override
    public Scheduler schedulerFor(SchedulerType schedulerType) {
        Scheduler scheduler = null;

        // Enum constants not listed fall back to the io scheduler, the same as IO; a null
        // schedulerType throws NullPointerException from the switch.
        switch (schedulerType) {
            case CURRENT:
                scheduler = currentThreadScheduler;
                break;

            case COMPUTATION:
                scheduler = Schedulers.computation();
                break;

            case IO:
                scheduler = Schedulers.io();
                break;

            case NEW:
                scheduler = Schedulers.newThread();
                break;

            default:
                scheduler = Schedulers.io();
        }

        return scheduler;
    }
}
