/*
 * A checked exception that carries only a message and no cause.
 */
package com.welravel.uma.usecase;

public class UseCaseException extends Exception {
    public UseCaseException(String message) {
        super(message);
    }
}
