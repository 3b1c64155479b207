/*
 * Declares one hook for cancelling whatever calls the implementer has in flight.
 */
package com.welravel.uma.ethan.api.network;

public interface Cancellable {
    void cancelCalls();
}
