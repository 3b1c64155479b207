/*
 * Empty module type with no members; ContentUriFactory and CursorHelperFactory each receive an
 * instance and store it.
 */
package com.welravel.uma.app.cursor;

public final class CursorModule {
}
