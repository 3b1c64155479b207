package com.sky.playerframework.player.addons.adverts.freewheel.lib.service.http;

import android.os.Build;

import java.io.IOException;
import java.util.Locale;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Interceptor that adds a User-Agent header to a request before it is sent.
 */
final class UserAgentInterceptor implements Interceptor {

  final RetrofitServiceBuilder retrofitServiceBuilder;

  UserAgentInterceptor(RetrofitServiceBuilder retrofitServiceBuilder) {
    this.retrofitServiceBuilder = retrofitServiceBuilder;
  }

  /**
   * Adds a User-Agent header to every outgoing request, then passes the rebuilt request on down
   * the chain.
   */
  @Override public final Response intercept(Chain chain) throws IOException {
    Request requestWithoutUserAgent = chain.request();
    Request.Builder builder = requestWithoutUserAgent.newBuilder();

    // Try and get the system User-Agent.
    String userAgent = getSystemAgent();
    // A null or empty system agent falls back to a locally built string, so the header is never
    // sent empty.
    if (userAgent == null || userAgent.length() == 0) {
      userAgent = getNonApacheAgent();
    }

    // The header is set on a builder copied from the original request, so everything else on the
    // original request is carried over unchanged.
    Request requestWithUserAgent = builder.header("User-Agent", userAgent).method(
        requestWithoutUserAgent.method(),
        requestWithoutUserAgent.body()).build();
    return chain.proceed(requestWithUserAgent);
  }

  /**
   * Builds a User-Agent from the device's build and locale details.
   *
   * @return user-agent, ignoring any Apache "http.agent" string.
   */
  private String getNonApacheAgent() {
    // Builds a string of the form "Mozilla/5.0 (Android 9; en-gb; Pixel Build/PQ3A)". Any part
    // that is empty is left out.
    StringBuilder ua = new StringBuilder();
    ua.append("Mozilla/5.0 (");

    Locale loc = Locale.getDefault();
    StringBuffer buffer = new StringBuffer();

    // Device Android version.
    // If not available "1.0" is used.
    String version = Build.VERSION.RELEASE;
    if (version.length() > 0) {
      buffer.append(version);
    } else {
      buffer.append("1.0");
    }

    // Language code of this Locale. e.g. "en-gb", "fr-fr", "de-de".
    buffer.append("; ");
    String language = loc.getLanguage();
    // When the language is present, the country is appended to it in lower case, for example "en"
    // and "GB" give "en-gb".
    if (language != null) {
      buffer.append(language.toLowerCase());
      String country = loc.getCountry();
      if (country != null) {
        buffer.append("-");
        buffer.append(country.toLowerCase());
      }
    } else {
      buffer.append("en");
    }

    // Device model.
    if ("REL".equals(Build.VERSION.CODENAME)) {
      String model = Build.MODEL;
      if (model.length() > 0) {
        buffer.append("; ");
        buffer.append(model);
      }
    }

    // Device Android build ID.
    String id = Build.ID;
    if (id.length() > 0) {
      buffer.append(" Build/");
      buffer.append(id);
    }

    ua.append(String.format("Android %s", buffer));
    ua.append(")");

    return ua.toString();
  }

  /**
   * @return This Android's System User-Agent string.
   */
  private String getSystemAgent() {
    // Reads the JVM's "http.agent" property. This may be null when the property is unset.
    final String APACHE_HTTP_AGENT = "http.agent";
    return System.getProperty(APACHE_HTTP_AGENT);
  }
}
