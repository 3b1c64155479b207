/*
 * Base step result; a null error means success, and any other value stops the run.
 */
package com.welravel.bootstrap.core;

public class StepResult {
    public StepError error;

    public StepResult() {}

    public StepResult(StepError error) {
        this.error = error;
    }
}
