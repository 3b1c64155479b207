package com.welravel.uma.app.buttons.factory;

/**
 * Listener handed to the button options builder
 */
public interface UmaButtonListener {

}
