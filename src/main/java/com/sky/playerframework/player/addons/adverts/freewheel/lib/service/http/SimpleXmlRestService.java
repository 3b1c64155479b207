/*
 * Supplies RetrofitServiceBuilder with a non-strict Simple XML converter and with timeoutSeconds,
 * which createService reads once when it builds the HTTP client, so change it before that call.
 */
package com.sky.playerframework.player.addons.adverts.freewheel.lib.service.http;

import retrofit2.Converter;
import retrofit2.converter.simplexml.SimpleXmlConverterFactory;

public final class SimpleXmlRestService extends RetrofitServiceBuilder {

  /**
   * Timeout in seconds.
   */
  public int timeoutSeconds = 3;

  @Override protected final int getTimeoutSeconds() {
    return timeoutSeconds;
  }

  @Override protected final Converter.Factory createConverterFactory() {
    return SimpleXmlConverterFactory.createNonStrict();
  }
}
