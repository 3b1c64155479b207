/*
 * Declares a single callback that receives a box command once it is ready.
 */
package com.welravel.uma.services.commands;

public interface CommandConsumer {
    void onCommandReady(BaseBoxCommand command);
}
