/*
 * Checked exception with no fields or message; its type alone signals the condition.
 */
package com.welravel.uma.app.error;

public final class ClockException extends Exception {
}
