/*
 * Pair of identifiers from which ImageUrlBuilder builds a logo URL.
 */
package com.welravel.uma.app.images;

public interface ImageIdentity {
    String getPrimaryId();

    String getSecondaryId();
}
