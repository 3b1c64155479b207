/*
 * Immutable holder pairing the API digest body with the HTTP status code, the ETag and the max-age
 * in seconds, where -1 means none was given.
 */
package com.welravel.uma.app.ottdigest;


/**
 * Class hold response information from the com.welravel.uma.ethan.api.digest.OttDigestResponse request.
 */
public final class OttDigestResponse {
    final com.welravel.uma.ethan.api.digest.OttDigestResponse digest;
    final String etag;
    final int statusCode;
    final int maxAge;

    /**
     * Parameters take statusCode before etag, the reverse of the field order.
     */
    public OttDigestResponse(com.welravel.uma.ethan.api.digest.OttDigestResponse digest, int statusCode, String etag, int maxAge) {
        this.digest = digest;
        this.statusCode = statusCode;
        this.etag = etag;
        this.maxAge = maxAge;
    }
}
