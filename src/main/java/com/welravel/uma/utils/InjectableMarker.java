/*
 * Empty class the injector builds through its annotated constructor.
 */
package com.welravel.uma.utils;

import javax.inject.Inject;

public final class InjectableMarker {
    @Inject
    public InjectableMarker() {}
}
