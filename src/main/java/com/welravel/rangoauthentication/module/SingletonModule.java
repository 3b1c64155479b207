/*
 * A module with no fields; RangoInjectorImpl supplies it as networkModule.
 */
package com.welravel.rangoauthentication.module;

import javax.inject.Singleton;

@Singleton
public final class SingletonModule {}
