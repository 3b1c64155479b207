/*
 * Unchecked exception that carries only a reason message, with no cause.
 */
package com.welravel.bootstrap.addons;

public final class AddonException extends RuntimeException {

    public AddonException(String reason) {
        super(reason);
    }
}
