package com.welravel.uma.ethan.api.pvr;

/** Data class to store the min and max version of the records and the documentId */
public class PvrUpdateStatus {

    /**
     * Minus one marks a bound that has not been set yet.
     */
    public int min = -1;

    public int max = -1;

    public String documentId;

    @Override
    public String toString() {
        return documentId + " min:" + min + " max:" + max;
    }
}
