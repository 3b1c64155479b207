/*
 * Empty class that implements the SpsMarker interface and adds no behaviour.
 */
package com.welravel.uma.app.stub;

import com.welravel.bootstrap.uma.steps.spsdependency.SpsMarker;

public final class NoOpStep implements SpsMarker {
}
