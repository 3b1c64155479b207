/*
 * Immutable values that RequestSigner puts into a signature message; because the constructor is
 * package-private, instances come only from SigningRequestBuilder, and statusCode stays null for
 * outgoing requests.
 */
package com.sky.sps.network.signing;

public final class SigningRequest {
    public final String version;
    public final String clientName;
    final String method;
    final String path;
    final String body;
    final Integer statusCode;

    SigningRequest(String clientName, String version, String method, String path, String body, Integer statusCode) {
        this.clientName = clientName;
        this.version = version;
        this.method = method;
        this.path = path;
        this.body = body;
        this.statusCode = statusCode;
    }
}
