/*
 * Holds one advert asset's URI, MIME type and md5 value; both constructors mark it valid, and the
 * md5 value has no public accessor.
 */
package com.welravel.everywhereadvert.advert.model;

public final class AdvertAsset {
    public String uri;
    public String mimeType;
    private String md5;
    public boolean valid;

    public AdvertAsset(String uri, String mimeType, String md5) {
        this(uri, mimeType, md5, (byte) 0);
    }

    private AdvertAsset(String uri, String mimeType, String md5, byte flag) {
        this.uri = uri;
        this.mimeType = mimeType;
        this.md5 = md5;
        this.valid = true;
    }
}
