package com.welravel.uma.ethan.api.waystowatch;

/**
 * Model for EST ways to watch.
 */
public class EstWayToWatch extends StoreWayToWatch {

    /**
     * Tag key for this type in the "waystowatch" object.
     */
    public static final String TAG = "est";
}
