/*
 * Holds the two URLs that ProgrammeImageLayout.setImageData loads into its main image and channel
 * logo.
 */
package com.welravel.uma.app.images;

public final class ProgrammeImageData {
    public String imageUrl;
    public String channelLogoUrl;
}
