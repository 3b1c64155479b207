/*
 * Wraps a map from each completed step's class to its StepResult, given to listeners on success.
 */
package com.welravel.bootstrap.core;

import java.util.Map;

public final class BootstrapResult {

    public final Map<Class, StepResult> results;

    public BootstrapResult(Map<Class, StepResult> results) {
        this.results = results;
    }
}
