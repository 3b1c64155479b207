/*
 * Produces and checks SkyOTT signatures over a canonical text message built from a request or a
 * response. computeSignature filters and sorts the signed headers, MD5-hashes them and the body,
 * and hands the assembled message to the SessionStore, whose getString result is the signature.
 * verifySignature parses the x-sky-signature header, recomputes the value for the parsed timestamp
 * and checks that timestamp against the clock.
 */
package com.sky.sps.network.signing;

import com.sky.time.Clock;
import com.sky.sps.network.http.HttpUtils;
import com.sky.sps.session.SessionStore;
import com.sky.sps.util.HashUtils;
import com.sky.sps.util.StringUtils;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;

import okhttp3.CacheControl;

public final class RequestSigner {
    /**
     * Only these names are covered by the signature; any other header can change without affecting
     * it.
     */
    private static final String[] signedHeaderNames = new String[]{
            "x-skyott-usertoken", "x-skyott-country", "x-skyott-territory",
            "x-skyott-agent", "x-skyott-proposition", "x-skyott-device",
            "x-skyott-platform", "x-skyott-provider", "x-skyott-pinoverride"
    };

    private static final Set<String> signedHeaderSet = new HashSet<>(Arrays.asList(signedHeaderNames));
    private final HashUtils hashes;
    public final Clock clock;
    private final SessionStore signer;
    private final HttpUtils requestHelper;

    public RequestSigner(Clock clock, SessionStore signer, HashUtils hashes, HttpUtils requestHelper) {
        this.hashes = hashes;
        this.clock = clock;
        this.signer = signer;
        this.requestHelper = requestHelper;
    }

    public boolean verifySignature(Map<String, String> headers, SigningRequest request) {
        String actual = headers.get("x-sky-signature");

        if (StringUtils.isNotEmpty(actual)) {
            Map<String, String> signatureMap = new HashMap<>();
            // Example: SkyOTT client="c",signature="s",timestamp="5000",version="1.0" yields
            // client=c, signature=s, timestamp=5000 and version=1.0. Each part splits at its first
            // '=', and parts with nothing before '=' are dropped; splitting on commas means no
            // value can contain a comma.
            for (String signaturePart : actual.replace("SkyOTT ", "").replaceAll("\"", "").split(",")) {
                int position = signaturePart.indexOf("=");
                if (position > 0) {
                    signatureMap.put(signaturePart.substring(0, position), signaturePart.substring(position + 1));
                }
            }

            String timestamp = signatureMap.get("timestamp");
            String signature = signatureMap.get("signature");
            if (StringUtils.isNotEmpty(timestamp) && StringUtils.isNotEmpty(signature)) {
                // A non-numeric timestamp makes Long.parseLong throw NumberFormatException instead
                // of returning false.
                long timestampValue = Long.parseLong(timestamp);

                String expected = computeSignature(headers, request, timestampValue);

                long nowMs = TimeUnit.MILLISECONDS.toSeconds(clock.currentTimeMillis());
                // Both values are in seconds. Example with now 5000 and no max-age (maxAgeSeconds
                // -1): the timestamp must lie strictly between 4400 and 5600. A max-age of 3600
                // lowers the lower bound to 1400, while the upper bound stays at now plus 600.
                long expirationOffsetMs = TimeUnit.MINUTES.toSeconds(10);

                // The accepted age of the timestamp is widened by the response's cache max-age
                return signature.equals(expected) &&
                        nowMs - Math.max(CacheControl.parse(HttpUtils.toHeaders(headers)).maxAgeSeconds(), expirationOffsetMs) < timestampValue &&
                        timestampValue < nowMs + expirationOffsetMs;
            }
        }
        return false;
    }

    public String computeSignature(Map<String, String> headers, SigningRequest request, long timestamp) {
        // The TreeMap orders the signed headers by name, so both sides build the same text
        // whatever the insertion order.
        Map<String, String> headerPairs = new TreeMap<>();
        for (Map.Entry<String, String> header : headers.entrySet()) {
            if (signedHeaderSet.contains(header.getKey())) {
                headerPairs.put(header.getKey(), header.getValue());
            }
        }

        StringBuilder headerSignature = new StringBuilder();
        for (Map.Entry<String, String> nameValuePair : headerPairs.entrySet()) {
            // Each header becomes a line such as "x-skyott-agent: a.b.c\n", with the name
            // lower-cased using Locale.ROOT.
            headerSignature.append(nameValuePair.getKey().toLowerCase(Locale.ROOT)).append(": ").append(nameValuePair.getValue()).append('\n');
        }

        // A missing body hashes as the empty string and a missing status code leaves its line
        // empty, so requests and responses share one format.
        String body = request.body == null ? "" : request.body;
        String statusCode = request.statusCode == null ? "" : String.valueOf(request.statusCode);

        // Eight newline-terminated lines in a fixed order; changing the order, the separators or
        // the hash inputs changes every signature and breaks agreement with the server.
        String message = String.format(Locale.ENGLISH, "%s\n%s\n%s\n%s\n%s\n%s\n%d\n%s\n",
                request.method,
                request.path,
                statusCode,
                request.clientName,
                request.version,
                HashUtils.md5(headerSignature.toString()),
                timestamp,
                HashUtils.md5(body)
        );

        // The SessionStore held in the field named signer turns the message into the signature
        // string.
        return signer.getString(message);
    }
}
