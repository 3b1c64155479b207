/*
 * SVOD subclass used for the store tag; EST entries extend it.
 */
package com.welravel.uma.ethan.api.waystowatch;

public class StoreWayToWatch extends SVodWayToWatch {

    public static final String TAG = "store";
}
