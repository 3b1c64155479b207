/*
 * Provider for an OTT digest client that always throws UnsupportedOperationException instead of
 * building one.
 */
package com.welravel.uma.ethan.api.client;

import com.welravel.uma.app.configuration.ConfigurationStep;
import com.welravel.uma.ethan.api.client.http.HttpClientFactory;

import javax.inject.Named;
import javax.inject.Singleton;

import okhttp3.Cache;

public class OttDigestClientProvider {
	/**
	 * None of the factory, configuration or cache arguments are read; any call ends in the
	 * exception.
	 */
	@Singleton
	public ClientWithBaseUrl provideOttDigestClient(HttpClientFactory httpClientFactory,
	                                                ConfigurationStep configurationStep,
	                                                @Named("TvsCache") Cache tvsCache) {
		throw new UnsupportedOperationException("OttDigestClientAdapter unsupported by this proposition");
	}
}
