/*
 * Keypad contract in which digits arrive one char at a time, while the other operations act on the
 * whole entry.
 */
package com.welravel.uma.app.parentalcontrol.view;

public interface PinKeypad {
    void appendDigit(char code);

    void reset();

    void showInvalid();

    void hide();
}
