/*
 * Empty class annotated @Singleton; it declares no members or behaviour.
 */
package com.welravel.uma.di;

import javax.inject.Singleton;

@Singleton
public final class AppScope {
}
