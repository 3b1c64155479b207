package com.welravel.uma.ethanbox.network.ssdp.response;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Represents a response to an SSDP broadcast.
 */
public final class SsdpResponse {
    private final String rawResponse;
    /**
     * Keys are stored upper-cased, but getHeader looks names up unchanged, so callers must pass
     * upper-case names such as "USN".
     */
    private Map<String, String> headers = new HashMap<>();

    public long timestamp;

    public SsdpResponse(final String response) {
        rawResponse = response;
        headers = parseHeaders(rawResponse);
        // Set once, when the response object is constructed.
        timestamp = System.currentTimeMillis();
    }

    /**
     * Extracts headers into a map.
     *
     * Parsing is simple and must not be treated as a full HTTP header parser.
     * The following parsing rules apply:
     *
     * <ul>
     *     <li>All input will be split into lines on <code>\n</code> or <code>\r\n</code>.
     *     </li>
     *     <li>Each line is split at the first <code>": "</code>; the text before it is the
     *     field name, upper-cased, and the text after it the value</li>
     *     <li>Lines with an empty field name are skipped</li>
     *     <li>If a field occurs more than once, only the <b>last
     *     instance</b> of it is kept</li>
     *     <li>If value is missing an empty string will be used for the value</li>
     * </ul>
     * @param rawHeaders The text to parse headers from
     * @return A key-value pair of headers or an empty map if there is no input.
     */
    private static Map<String, String> parseHeaders(final String rawHeaders) {

        final Map<String, String> headers = new HashMap<>();

        if ((rawHeaders != null) && (rawHeaders.length() > 0)) {
            String[] parts = rawHeaders.split("\\r?\\n");

            for (String part : parts) {
                // Limit 2 keeps later ": " inside the value, e.g. "X: a: b" gives field "X" and
                // value "a: b".
                String[] tokens = part.split("\\: ", 2);

                if ((tokens.length > 0)) {
                    String field = tokens[0];

                    String value = "";
                    if (tokens.length == 2) {
                        value = tokens[1];
                    }

                    if ((field != null) && (field.length() > 0)) {
                        headers.put(field.toUpperCase(Locale.US), value);
                    }
                }
            }
        }

        return headers;
    }

    /**
     * Returns the text after the last '-' in the part of USN between "uuid:" and the first "::",
     * or "" when either marker is missing. Example: "uuid:ab-cd-12::urn:x" gives "12".
     */
    public String getUuid() {
        String uuid = "";

        String usn = getHeader("USN");
        if (usn != null) {
            int startIndex = usn.indexOf("uuid:", 0);
            int endIndex = usn.indexOf("::", 0);

            if (endIndex == -1) {
                endIndex = usn.length();
            }

            if ((startIndex != -1) && (endIndex != -1)) {
                String usnUuid = usn.substring(startIndex, endIndex);
                int tokenIndex = usnUuid.lastIndexOf('-');
                if (tokenIndex != -1) {
                    uuid = usnUuid.substring(tokenIndex + 1);
                }
            }
        }

        return uuid;
    }

    /**
     * A missing header and an empty value both return "", so use hasLocation-style map checks when
     * presence matters.
     */
    public String getHeader(final String header) {
        String value = headers.get(header);
        if (value == null) {
            value = "";
        }
        return value;
    }

    @Override
    public String toString() {
        return rawResponse;
    }

    public boolean hasLocation() {
        // True even when LOCATION is present with an empty value.
        return headers.get("LOCATION") != null;
    }
}
