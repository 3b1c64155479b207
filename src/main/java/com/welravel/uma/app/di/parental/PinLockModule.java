/*
 * Empty holder instance passed to PinLockPolicyFactory's create method.
 */
package com.welravel.uma.app.di.parental;

public final class PinLockModule {
    public PinLockModule() {
    }
}
