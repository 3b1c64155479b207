/*
 * Empty marker instance that the settings provider factories take and store as a field.
 */
package com.welravel.uma.app.di.settings.providers;

public final class ClientModule {
}
