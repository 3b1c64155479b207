/*
 * A callback type with one method that takes no arguments and returns nothing.
 */
package com.welravel.uma.utils.dialog;

public interface ActionCallback {
    void onAction();
}
