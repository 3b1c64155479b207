package com.welravel.uma.concurrent;

import io.reactivex.Scheduler;

/**
 * Provide a RxJava Scheduler
 */

public interface SchedulerProvider {
    /**
     * Supplies the single scheduler a caller should run its work on.
     */
    Scheduler getScheduler();
}
