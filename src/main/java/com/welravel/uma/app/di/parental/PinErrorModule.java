/*
 * Empty holder instance passed to PinErrorFactory and RatingStrategyFactory.
 */
package com.welravel.uma.app.di.parental;

public final class PinErrorModule {
    public PinErrorModule() {
    }
}
