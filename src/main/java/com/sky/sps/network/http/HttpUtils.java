/*
 * Static helpers that render OkHttp URLs and bodies as strings and build OkHttp Headers from a
 * map, with no state shared between them.
 */
package com.sky.sps.network.http;

import com.sky.sps.util.AsyncLogger;
import com.sky.sps.util.StringUtils;

import java.io.IOException;
import java.util.Map;

import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import okio.Buffer;

public final class HttpUtils {

	/**
	 * The path and query come from java.net.URI, whose getPath and getQuery return decoded text.
	 * The "?" plus query is appended only when StringUtils.isNotEmpty accepts the query.
	 */
	public static String getPathWithQuery(HttpUrl httpUrl) {
		String encodedPath = httpUrl.uri().getPath();
		String encodedQuery = httpUrl.uri().getQuery();

		return StringUtils.isNotEmpty(encodedQuery) ? encodedPath + "?" + encodedQuery : encodedPath;
	}

	public static String bodyToString(final RequestBody request) {
		try {
			final Buffer buffer = new Buffer();
			// A null request leaves the buffer empty, so the result is an empty string, the same
			// as after an IOException.
			if (request != null) {
				request.writeTo(buffer);
			}
			return buffer.readUtf8();
		} catch (final IOException e) {
			return "";
		}
	}

	public static String responseBodyToString(final ResponseBody body) {
		String string = null;
		try {
			// string() reads the whole body. Null comes back for a null body or after a logged
			// IOException.
			string = body != null ? body.string() : null;
		} catch (IOException e) {
			AsyncLogger.LOGGER.log(e.getMessage());
		}
		return string;
	}

	public static Headers toHeaders(Map<String, String> inputHeaders) {
		final Headers.Builder headersBuilder = new Headers.Builder();
		for (final Map.Entry<String, String> header : inputHeaders.entrySet()) {
			headersBuilder.add(header.getKey(), header.getValue());
		}
		return headersBuilder.build();
	}
}
