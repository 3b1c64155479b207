/*
 * Empty marker type that a SpsDependantStep is constructed with.
 */
package com.welravel.bootstrap.uma.steps.spsdependency;

public interface SpsMarker {
}
