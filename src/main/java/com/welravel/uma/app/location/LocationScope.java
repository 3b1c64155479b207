/*
 * Declares an empty @Singleton final class that StepAdapterFactory takes.
 */
package com.welravel.uma.app.location;

import javax.inject.Singleton;

@Singleton
public final class LocationScope {
}
