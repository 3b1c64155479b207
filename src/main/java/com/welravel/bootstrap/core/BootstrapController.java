/*
 * Lets callers start a bootstrap run and ask it to stop.
 */
package com.welravel.bootstrap.core;

public interface BootstrapController {

    void start();
    void cancel();

}
