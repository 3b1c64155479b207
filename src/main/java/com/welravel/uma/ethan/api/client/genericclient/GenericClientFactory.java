/*
 * Splits a URL string into an origin (protocol plus authority), a path without its leading slash,
 * and a map of query parameters. It also builds a Retrofit instance whose base URL is that origin
 * and whose HTTP client comes from the application. The path and queryParams fields fit the @Url
 * and @QueryMap arguments of the generic HEAD and POST clients. parseUrl returns null for null,
 * empty or malformed input, so check its result before passing it to createRetrofit.
 */
package com.welravel.uma.ethan.api.client.genericclient;

import android.net.UrlQuerySanitizer;

import com.welravel.uma.app.errors.ErrorLogger;
import com.welravel.uma.UmaApplicationBase;
import com.welravel.uma.utils.Strings;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Retrofit;

public final class GenericClientFactory {

    private static final String PATH_PREFIX = "/";

    /**
     * Reads parsedUrl.baseUrl directly, so a null result from parseUrl must not be passed here.
     */
    public static Retrofit createRetrofit(ParsedUrl parsedUrl) {
        return new Retrofit.Builder()
                .baseUrl(parsedUrl.baseUrl)
                .client(UmaApplicationBase.getHttpClient())
                .build();
    }

    public static ParsedUrl parseUrl(String refreshTokenSrcUrl) {
        ParsedUrl parsedUrl = null;
        if (!Strings.isNullOrEmpty(refreshTokenSrcUrl)) {
            try {
                URL fullUrl = new URL(refreshTokenSrcUrl);
                final String baseUrl = fullUrl.getProtocol() + "://" + fullUrl.getAuthority();
                String path = fullUrl.getPath();
                // The sanitizer reads the query part of the whole URL string; since put
                // overwrites, a repeated parameter name keeps the value of the last pair in the
                // list.
                UrlQuerySanitizer urlQuerySanitizer = new UrlQuerySanitizer(refreshTokenSrcUrl);
                List<UrlQuerySanitizer.ParameterValuePair> parameterList = urlQuerySanitizer.getParameterList();
                Map<String, String> queryParamMap = new HashMap<>();
                if (parameterList != null) {
                    for (UrlQuerySanitizer.ParameterValuePair parameterValuePair : parameterList) {
                        queryParamMap.put(parameterValuePair.mParameter, parameterValuePair.mValue);
                    }
                }
                String adjustedPath = path;
                // Removes one leading slash so the path is relative and resolves against the base
                // URL; e.g. "/a/b" becomes "a/b", while an empty path stays empty.
                if (path != null && path.startsWith(PATH_PREFIX)) {
                    adjustedPath = path.substring(1, path.length());
                }
                parsedUrl = new ParsedUrl(baseUrl, adjustedPath, queryParamMap);
            } catch (MalformedURLException e) {
                ErrorLogger.logError(e);
            }
        }
        return parsedUrl;
    }


    /**
     * Immutable holder built only by parseUrl; baseUrl is package-private and read by
     * createRetrofit.
     */
    public static final class ParsedUrl {
        public final String path;
        public final Map<String, String> queryParams;
        final String baseUrl;

        public ParsedUrl(final String baseUrl, final String path, final Map<String, String> queryParams) {
            this.baseUrl = baseUrl;
            this.path = path;
            this.queryParams = queryParams;
        }
    }
}
