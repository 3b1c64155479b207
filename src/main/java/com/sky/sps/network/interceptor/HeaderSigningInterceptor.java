/*
 * Adds SkyOTT identification headers and a signature header to every outgoing request and, when
 * enabled, checks the signature the server returns. intercept gathers the headers in a sorted map
 * and passes them, with the method, path with query and body, to RequestSigner.computeSignature,
 * then appends them all to the request. The response is checked by RequestSigner.verifySignature
 * against its own headers, status code and body. One timestamp from the signer's clock feeds both
 * the signature and the header text, so the two must stay the same value.
 */
package com.sky.sps.network.interceptor;

import com.sky.sps.network.error.InvalidSignatureException;
import com.sky.sps.network.http.HttpUtils;
import com.sky.sps.network.signing.RequestSigner;
import com.sky.sps.network.signing.SigningRequest;
import com.sky.sps.network.signing.SigningRequestBuilder;
import com.sky.sps.token.TokenKey;
import com.sky.sps.token.TokenStore;
import com.sky.sps.util.MapUtils;
import com.sky.sps.util.StringUtils;

import java.io.IOException;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public final class HeaderSigningInterceptor implements Interceptor {

    private final String country;
    private final String clientName;
    private final String provider;
    private final String territory;
    private final String agent;
    private final String proposition;
    private final String device;
    private final String platform;
    private TokenStore tokenStore;
    private RequestSigner signatureVerifier;
    private HttpUtils requestHelper;
    private MapUtils headerMapper;
    /**
     * Set from settings.autoPlay by SpsApiClientFactory.
     */
    private boolean verifySignature;

    /**
     * @param tokenStore        where to read tokens from
     * @param signatureVerifier used to compute and verify signatures
     * @param requestHelper     HTTP helper
     * @param headerMapper      converts response headers into a flat {@link Map}
     * @param clientName        client name
     * @param territory         territory
     * @param agent             agent
     * @param proposition       proposition
     * @param device            device
     * @param verifySignature   whether to verify response signature or not
     */
    public HeaderSigningInterceptor(final TokenStore tokenStore,
                                    final RequestSigner signatureVerifier,
                                    final HttpUtils requestHelper,
                                    final MapUtils headerMapper,
                                    final String country,
                                    final String clientName,
                                    final String provider,
                                    final String territory,
                                    final String agent,
                                    final String proposition,
                                    final String device,
                                    final String platform,
                                    final boolean verifySignature) {
        this.country = country;
        this.clientName = clientName;
        this.provider = provider;
        this.territory = territory;
        this.agent = agent;
        this.proposition = proposition;
        this.device = device;
        this.platform = platform;
        this.tokenStore = tokenStore;
        this.signatureVerifier = signatureVerifier;
        this.requestHelper = requestHelper;
        this.headerMapper = headerMapper;
        this.verifySignature = verifySignature;
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        final Request incomingRequest = chain.request();
        final Request.Builder requestBuilder = incomingRequest.newBuilder();
        // A TreeMap keeps header names sorted, so they are appended to the request in a fixed
        // order.
        final Map<String, String> headers = new TreeMap<>();

        // Set SkyOTT user token if it is available
        String token = tokenStore.getToken(TokenKey.OTT_TOKEN);
        // Without a stored token the request is still signed, but without this header in the
        // signed set.
        if (token != null) {
            headers.put("x-skyott-usertoken", token);
        }

        // An empty country, as SpsApiClientFactory passes when no SIM country is found, leaves the
        // header out of both the request and the signature.
        if (StringUtils.isNotEmpty(country)) {
            headers.put("x-skyott-country", country);
        }
        headers.put("x-skyott-territory", territory);
        headers.put("x-skyott-agent", agent);

        headers.put("x-skyott-provider", provider);

        // A caller asks for a PIN override by setting this local header to "true"; Boolean.valueOf
        // makes any other text false, and a missing header also gives false.
        String pinOverrideFlag = incomingRequest.headers().get("spslib-pinoverride-flag");
        boolean needToOverride = pinOverrideFlag != null ? Boolean.valueOf(pinOverrideFlag) : false;
        if (needToOverride) {
            headers.put("x-skyott-pinoverride", "true");
        }

        // A new id on every call, so each retry carries a different id; this header is not in
        // RequestSigner's signed list.
        headers.put("x-skyint-requestid", UUID.randomUUID().toString());
        headers.put("x-skyott-proposition", proposition);
        headers.put("x-skyott-device", device);
        headers.put("x-skyott-platform", platform);

        // Version "1.0" matches what verification uses for responses; a request has no status
        // code, so that line of the signed message is empty.
        SigningRequest signingRequest = new SigningRequestBuilder(
                clientName,
                "1.0",
                incomingRequest.method(),
                HttpUtils.getPathWithQuery(incomingRequest.url()),
                HttpUtils.bodyToString(incomingRequest.body()))
                .build();

        // Seconds, not milliseconds: for example 5000123 ms becomes 5000, and that value goes into
        // both the signature and the header's timestamp field.
        final long timestamp = TimeUnit.MILLISECONDS.toSeconds(signatureVerifier.clock.currentTimeMillis());
        final String headerSignature = signatureVerifier.computeSignature(headers, signingRequest, timestamp);
        headers.put("x-sky-signature", String.format(Locale.ENGLISH, "SkyOTT client=\"%s\",signature=\"%s\",timestamp=\"%d\",version=\"%s\"", signingRequest.clientName, headerSignature, timestamp, signingRequest.version));

        // addHeader appends rather than replaces, so any header of the same name already on the
        // request stays alongside these.
        for (Map.Entry<String, String> header : headers.entrySet()) {
            requestBuilder.addHeader(header.getKey(), header.getValue());
        }

        // The flag is only a local marker and is not sent to the server
        requestBuilder.removeHeader("spslib-pinoverride-flag");

        final Request outgoingRequest = requestBuilder.build();

        Response response = chain.proceed(outgoingRequest);

        // Verification buffers the entire response body in memory before the response is returned.
        if (verifySignature) {
            ResponseBody incomingBody = response.body();
            String content = null;

            if (incomingBody != null) {
                // string() reads the whole body and closes it.
                content = incomingBody.string();
            }

            // Uses the request recorded on the response and the response body as the signed
            // content; the status code set below becomes part of the signed message.
            SigningRequestBuilder signingRequestBuilder = new SigningRequestBuilder(
                    clientName,
                    "1.0",
                    response.request().method(),
                    HttpUtils.getPathWithQuery(response.request().url()),
                    content);
            signingRequestBuilder.statusCode = response.code();
            SigningRequest signingResponse = signingRequestBuilder.build();
            Headers responseHeaders = response.headers();

            // All response headers are passed in, but only the names in RequestSigner's list enter
            // the header hash; x-sky-signature and cache-control are read from the same map.
            boolean verified = signatureVerifier.verifySignature(MapUtils.flattenMap(responseHeaders.toMultimap()), signingResponse);
            if (!verified) {
                // Being an IOException, this makes RetryInterceptor repeat the whole call.
                throw new InvalidSignatureException();
            }

            // The body was consumed above, so it is replaced with a copy
            Response.Builder responseBuilder = response.newBuilder();
            if (incomingBody != null) {
                // A response that had no body keeps having none.
                responseBuilder.body(ResponseBody.create(incomingBody.contentType(), content));
            }
            response = responseBuilder.build();
        }

        return response;
    }
}
