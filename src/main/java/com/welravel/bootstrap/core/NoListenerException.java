/*
 * Thrown by the builder's build when no listener has been registered; it is unchecked.
 */
package com.welravel.bootstrap.core;

public final class NoListenerException extends RuntimeException {
    public NoListenerException() {
        super("There must be at least one listener set");
    }
}
