/*
 * Interface that returns an RxJava Scheduler for a given SchedulerType; each implementation
 * chooses the mapping.
 */
package com.welravel.uma.concurrent;

import com.welravel.uma.usecase.SchedulerType;

import io.reactivex.Scheduler;

/**
 * Creates pre-configured schedulers.
 */
public interface SchedulerFactory {
    Scheduler schedulerFor(final SchedulerType type);
}
