/*
 * Thrown by the builder's addStep when a step's prerequisite classes have not been added before
 * it.
 */
package com.welravel.bootstrap.core;

public final class MissingPrerequisiteException extends IllegalArgumentException {
    public MissingPrerequisiteException() {
        super("Prerequisites steps have not been added to builder");
    }
}
