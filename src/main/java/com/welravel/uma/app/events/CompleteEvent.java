/*
 * Holds no state, so an instance signals only through its class.
 */
package com.welravel.uma.app.events;

public final class CompleteEvent {

}
