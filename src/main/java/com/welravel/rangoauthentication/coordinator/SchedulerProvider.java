/*
 * Supplies the background and main-thread schedulers the presenter uses.
 */
package com.welravel.rangoauthentication.coordinator;

import io.reactivex.Scheduler;

public interface SchedulerProvider
{
    Scheduler ioScheduler();

    Scheduler mainScheduler();
}
