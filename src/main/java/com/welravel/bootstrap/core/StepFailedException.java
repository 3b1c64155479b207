/*
 * Unchecked exception a step can throw; the runner passes it only to the profiler.
 */
package com.welravel.bootstrap.core;

public final class StepFailedException extends RuntimeException {}
