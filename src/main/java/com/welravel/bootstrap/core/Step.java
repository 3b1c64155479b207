/*
 * One bootstrap unit: it declares the step classes it needs, runs on earlier results, and exposes
 * a result whose error marks failure.
 */
package com.welravel.bootstrap.core;

import java.util.List;
import java.util.Map;

public interface Step<T extends StepResult> {
    List<Class> getPrerequisites();
    void run(Map<Class, StepResult> inputs);
    T getResult();
}
