/*
 * Declares a LocationModule subclass that adds no members of its own.
 */
package com.welravel.uma.app.location;

public final class DefaultLocationModule extends LocationModule {
}
