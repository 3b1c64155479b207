/*
 * Empty module instance that the sideload factories take and store as a field.
 */
package com.welravel.uma.app.di.sideload;

public final class SideloadModule {
}
