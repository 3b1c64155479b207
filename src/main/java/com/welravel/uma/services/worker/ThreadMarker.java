/*
 * Declares an empty final class with no fields or methods.
 */
package com.welravel.uma.services.worker;

public final class ThreadMarker {
}
