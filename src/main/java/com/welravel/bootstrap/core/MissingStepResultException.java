/*
 * Signals a missing prerequisite result. The message constructor puts its argument into a fixed
 * sentence formatted with Locale.US, while the deprecated constructor uses fixed text alone.
 */
package com.welravel.bootstrap.core;

import java.util.Locale;

public final class MissingStepResultException extends IllegalArgumentException {

    @Deprecated
    public MissingStepResultException() {
        super("Step result from prerequisite step missing");
    }

    public MissingStepResultException(String message) {
        super(String.format(Locale.US, "Step result %s from prerequisite step missing", message));
    }
}
