/*
 * Empty holder instance passed to the PIN validator factories.
 */
package com.welravel.uma.app.di.parental;

public final class RatingModule {
    public RatingModule() {
    }
}
