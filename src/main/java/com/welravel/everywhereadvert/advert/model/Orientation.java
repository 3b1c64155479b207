/*
 * Screen orientation; InAppPresenter picks the portrait image only for PORTRAIT.
 */
package com.welravel.everywhereadvert.advert.model;

public enum Orientation {
    PORTRAIT, LANDSCAPE
}
