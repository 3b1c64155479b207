/*
 * Wraps the Retrofit service so callers can choose the HTTP method by name at run time. execute
 * maps the method string to the matching service call, and fetch is a shortcut for GET.
 */
package com.welravel.rangoauthentication.network;

import com.welravel.rangoauthentication.response.HalEntity;

import io.reactivex.Single;

import java.util.Map;

public final class RangoRequestClient {
    private final RangoAuthenticationService service;

    public RangoRequestClient(final RangoAuthenticationService service) {
        this.service = service;
    }

    public final Single<HalEntity> fetch(final String url) {
        return service.getRequest(url);
    }

    public final Single<HalEntity> execute(final String requestType, final String url, final
    Map<String, String> params) {
        // Matching is case-sensitive, so "get" reaches the default and throws. A null requestType
        // throws NullPointerException from the string switch. For GET the params map is ignored.
        switch (requestType) {
            case "GET":
                return service.getRequest(url);
            case "POST":
                return service.postRequest(url, params);
            case "PUT":
                return service.putRequest(url, params);
            case "DELETE":
                return service.deleteRequest(url, params);
            case "PATCH":
                return service.patchRequest(url, params);
            default:
                throw new UnsupportedOperationException("Cannot execute request of type " + requestType);
        }
    }
}
