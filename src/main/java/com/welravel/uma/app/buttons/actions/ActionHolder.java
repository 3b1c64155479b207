/*
 * Mutable single-button slot shared by the buttons that ButtonFactory builds.
 */
package com.welravel.uma.app.buttons.actions;

public final class ActionHolder {
    public ActionButton action;
}
