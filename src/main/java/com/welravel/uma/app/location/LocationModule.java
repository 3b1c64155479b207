/*
 * Declares an empty @Singleton class that LocationClientFactory and LocationProviderFactory take.
 */
package com.welravel.uma.app.location;

import javax.inject.Singleton;

@Singleton
public class LocationModule {
}
