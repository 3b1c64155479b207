/*
 * Names the scheduler kinds a use case can request for subscribing.
 */
package com.welravel.uma.usecase;

public enum SchedulerType {
    IO,
    CURRENT,
    COMPUTATION,
    @Deprecated
    NEW
}
