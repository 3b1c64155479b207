/*
 * Collects the fields for a SigningRequest; statusCode is a public mutable field, left null for
 * requests and set only when describing a response, and build copies all values.
 */
package com.sky.sps.network.signing;

public final class SigningRequestBuilder {
    private final String version;
    private final String clientName;
    private final String method;
    private final String path;
    private final String body;
    public Integer statusCode;

    public SigningRequestBuilder(String clientName, String version, String method, String path, String body) {
        this.clientName = clientName;
        this.version = version;
        this.method = method;
        this.path = path;
        this.body = body;
    }

    public SigningRequest build() {
        return new SigningRequest(clientName, version, method, path, body, statusCode);
    }
}
