// Stand-in for the Conviva 2.x Android SDK (the registry serves only 4.x, which lacks this API):
// the error its calls throw.
package com.conviva.api;

public class ConvivaException extends Exception {
    public ConvivaException(String message) {
        super(message);
    }
}
