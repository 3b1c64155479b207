/*
 * Empty interface; implementing it adds only the type, no methods.
 */
package com.welravel.bootstrap.uma.steps.territory;

public interface StepMarker {
}
