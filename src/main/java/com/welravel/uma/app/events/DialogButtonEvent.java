/*
 * An immutable event that tells which button of which tagged dialog was pressed, with optional
 * string data. All three fields are set once in the constructor.
 */
package com.welravel.uma.app.events;

/**
 * Posted on the bus when a button of a dialog is pressed.
 */
public final class DialogButtonEvent {
    /** The tag of the dialog. */
    public final String tag;
    /** The button: DialogInterface.BUTTON_POSITIVE, BUTTON_NEGATIVE or BUTTON_NEUTRAL. */
    public final int buttonId;
    /** The data that the dialog was given for its buttons, or null. */
    public final String data;

    public DialogButtonEvent(String tag, int buttonId, String data) {
        this.tag = tag;
        this.buttonId = buttonId;
        this.data = data;
    }
}
