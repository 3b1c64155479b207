/*
 * Declares a final class with no fields, methods or constructors of its own.
 */
package com.welravel.uma.app.di;

public final class EmptyModule {
}
