/*
 * Receives true when a box command succeeds and false when it fails.
 */
package com.welravel.uma.services.commands;

public interface SuccessListener {
    void onResult(boolean success);
}
