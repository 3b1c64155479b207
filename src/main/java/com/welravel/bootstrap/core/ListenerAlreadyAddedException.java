/*
 * Thrown by the builder when the same listener is added twice; it is an IllegalArgumentException.
 */
package com.welravel.bootstrap.core;

public final class ListenerAlreadyAddedException extends IllegalArgumentException {
    public ListenerAlreadyAddedException() {
        super("Listener has already been added");
    }
}
