/*
 * Connection kind passed with advert load requests, including an unknown case.
 */
package com.welravel.everywhereadvert.advert.model;

public enum NetworkType {
    WIFI, DATA, UNKNOWN
}
