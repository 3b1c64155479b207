/*
 * Declares no fields or methods; ButtonsPresenterFactory.create takes an instance as its first
 * argument.
 */
package com.welravel.uma.app.buttons;

public final class ButtonsModule {
}
