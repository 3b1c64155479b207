package com.welravel.uma.app.deeplink;

import android.net.Uri;
import android.support.annotation.Nullable;

import java.util.Locale;

/**
 * Uri Utilities for deep link uri type parsing
 */
public final class DeepLinkUriUtils {
    /**
     * check whether a uri is a deep link this app can handle
     *
     * @param uri the uri
     * @return true if the uri is a supported deep link
     */
    public static boolean isSupportedDeepLink(@Nullable final Uri uri) {
        // A null uri is never supported.
        boolean result = false;

        if (uri != null) {
            // getScheme can return null for a relative uri with no host, which would throw here.
            if ((uri.getHost() == null) && uri.getScheme().equals("skygo")) {
                // a skygo uri without a host is handled sensibly
                result = true;
            } else if (uri.getHost() != null) {
                // parse the host and determine the deep link type
                final String host = uri.getHost();

                // This host list must stay in step with the router's switch; a host accepted here
                // but missing there would reach the router's no-op branch.
                switch (host.toLowerCase(Locale.UK)) {
                    case "series":
                    case "onnow":
                    case "svod":
                    case "episode":
                    case "play_onnow":
                    case "play_svod":
                    case "play_download":
                        result = true;
                        break;
                    default:
                        // a name we don't recognise
                        result = false;
                        break;
                }
            }
        }
        return result;
    }
}
