/*
 * A stateless module; RangoInjectorImpl supplies a new one as serviceModule.
 */
package com.welravel.rangoauthentication.module;

public final class DefaultModule {}
