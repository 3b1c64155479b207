/*
 * Empty class; DataHolderFactory requires an instance and asserts it non-null.
 */
package com.welravel.uma.app.di.pvr;

public
final class PvrModule {
}
