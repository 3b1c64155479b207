/*
 * Gives ComScoreLabelBuilder null for both of its constructor arguments and adds nothing else.
 */
package com.welravel.uma.comscore;

/**
 * The label builder used when the configuration does not turn the app's own labels on: it gives
 * the standard comScore labels only.
 */
public final class DefaultComScoreLabelBuilder extends ComScoreLabelBuilder {
    public DefaultComScoreLabelBuilder() {
        super(null, null);
    }
}
