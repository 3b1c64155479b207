/*
 * Empty, stateless module instance held by the interceptor list factories.
 */
package com.welravel.uma.app.network.di;

public final class NetworkModule {}
