/*
 * Builds the two Retrofit instances the network layer uses: one plain, and one backed by an
 * on-disk response cache. Both point at clientConfig.version as base URL and decode JSON with
 * Gson. Each gets its own OkHttpClient from buildHttpClient, which resolves a country code and
 * chains retry, backoff, header-signing and logging interceptors. The constructor assigns its
 * collaborators before building the clients because buildHttpClient reads them. Moving those
 * assignments below the builders would pass nulls into the interceptors.
 */
package com.sky.sps.network.client;

import android.telephony.TelephonyManager;

import com.welravel.sps.BuildConfig;
import com.google.gson.Gson;
import com.sky.time.Clock;
import com.sky.sps.config.ClientConfig;
import com.sky.sps.facade.AppId;
import com.sky.sps.facade.DefaultSettings;
import com.sky.sps.facade.Operator;
import com.sky.sps.network.http.HttpUtils;
import com.sky.sps.network.interceptor.BackoffInterceptor;
import com.sky.sps.network.interceptor.HeaderSigningInterceptor;
import com.sky.sps.network.interceptor.RetryInterceptor;
import com.sky.sps.network.signing.RequestSigner;
import com.sky.sps.result.ResponseParser;
import com.sky.sps.session.SessionStore;
import com.sky.sps.storage.Storage;
import com.sky.sps.token.TokenStore;
import com.sky.sps.util.HashUtils;
import com.sky.sps.util.LabeledValue;
import com.sky.sps.util.MapUtils;
import com.sky.sps.util.PhoneInfo;

import java.io.File;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public final class SpsApiClientFactory {

    private final ClientConfig clientConfig;
    private final TokenStore tokenStore;
    private final Clock clock;
    private final DefaultSettings settings;
    private final LabeledValue countrySource;
    private final Operator operator;
    private final AppId appId;
    private final Storage storage;
    /**
     * Retrofit client with no HTTP cache; it has the same kind of interceptor chain as
     * cachedRetrofit but its own interceptor instances.
     */
    public Retrofit retrofit;
    /**
     * Differs from retrofit only in the disk cache stored under cacheDirectory/spslib_cache.
     */
    public Retrofit cachedRetrofit;
    private final SessionStore sessionStore;
    public com.sky.sps.network.http.HttpUtils httpUtils;
    private MapUtils mapUtils;
    private Gson gson;
    public ResponseParser responseParser;

    /**
     * @param countrySource  country code provider
     * @param clientConfig   Client configuration
     * @param tokenStore     token store
     * @param clock          clock
     * @param cacheDirectory Cache directory
     */
    public SpsApiClientFactory(LabeledValue countrySource,
                               ClientConfig clientConfig,
                               TokenStore tokenStore,
                               DefaultSettings settings,
                               Clock clock,
                               Operator operator,
                               AppId appId,
                               File cacheDirectory,
                               SessionStore sessionStore,
                               Storage storage) {
        this.countrySource = countrySource;
        this.clientConfig = clientConfig;
        this.tokenStore = tokenStore;
        this.settings = settings;
        this.clock = clock;
        this.operator = operator;
        this.appId = appId;
        this.sessionStore = sessionStore;
        this.storage = storage;
        httpUtils = new HttpUtils();
        mapUtils = new MapUtils();
        gson = new Gson();
        responseParser = new ResponseParser(gson);

        retrofit = new Retrofit.Builder()
                .client(buildHttpClient().build())
                .baseUrl(clientConfig.version)
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        Retrofit.Builder builder = new Retrofit.Builder();
        // A second call to buildHttpClient creates fresh interceptors, so this client's
        // BackoffInterceptor state is separate from retrofit's, and a 5xx seen by one client does
        // not block the other.
        OkHttpClient.Builder cachedClientBuilder = buildHttpClient();
        final File cacheFile = new File(cacheDirectory, "spslib_cache");
        // 10 MiB response cache
        final Cache cache = new Cache(cacheFile, 10485760L);
        cachedClientBuilder.cache(cache);
        cachedRetrofit = builder.client(cachedClientBuilder.build())
                .baseUrl(clientConfig.version)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }

    /**
     * Application interceptors run in the order added, so RetryInterceptor is outermost. An
     * SpsServerException from BackoffInterceptor or an InvalidSignatureException from signing,
     * both IOExceptions, is retried up to clientConfig.height times. Each retry is signed again,
     * with a fresh request id and timestamp, and during an active backoff every retry fails
     * without reaching the server.
     */
    private OkHttpClient.Builder buildHttpClient() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();

        // Use the configured country, otherwise the network country of a ready SIM
        String country;
        // Example: with value null, a ready SIM and network ISO "fr", the country is "FR"; with
        // the SIM not ready it is "", which makes HeaderSigningInterceptor omit the
        // x-skyott-country header.
        if (countrySource.value != null) {
            country = countrySource.value;
        } else {
            PhoneInfo phoneInfo = countrySource.type;
            country = null;
            if (phoneInfo.telephonyManager.getSimState() == TelephonyManager.SIM_STATE_READY) {
                country = phoneInfo.telephonyManager.getNetworkCountryIso();
                // An empty ISO string is kept as is; only a non-empty one is upper-cased.
                if (country != null && !country.isEmpty()) {
                    country = country.toUpperCase(Locale.getDefault());
                }
            }
            if (country == null) {
                country = "";
            }
        }

        // Arguments map in order: appId.getAppId() becomes clientName, operator.getName()
        // provider, clientConfig.settings.userId territory, and the dotted lower-cased string
        // agent (config name "A", type "B", platform "C" give "a.b.c"). settings.autoPlay becomes
        // the verifySignature flag.
        builder.addInterceptor(new RetryInterceptor(clientConfig.height))
                .addInterceptor(new BackoffInterceptor(clientConfig.width, clock))
                .addInterceptor(new HeaderSigningInterceptor(
                        tokenStore,
                        new RequestSigner(clock, sessionStore, new HashUtils(), httpUtils),
                        // HTTP helper for paths, bodies and headers
                        httpUtils,
                        // Used to flatten response headers into a java.util.Map
                        mapUtils,
                        country,
                        appId.getAppId(),
                        operator.getName(),
                        clientConfig.settings.userId,
                        String.format("%s.%s.%s", clientConfig.settings.config.name(), clientConfig.getDeviceType().getType(), clientConfig.getDeviceType().getPlatform()).toLowerCase(Locale.ENGLISH),
                        clientConfig.settings.config.name(),
                        clientConfig.getDeviceType().getType(),
                        clientConfig.getDeviceType().getPlatform(),
                        settings.autoPlay));

        // Added last, so it logs the request after the signing headers are attached and the
        // response before signature verification.
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
        loggingInterceptor.setLevel(BuildConfig.OKHTTP_LOG_LEVEL);
        builder.addInterceptor(loggingInterceptor);

        // A null value leaves OkHttp's default read timeout; otherwise the value is read as
        // milliseconds.
        if (clientConfig.timestamp != null) {
            builder.readTimeout(clientConfig.timestamp, TimeUnit.MILLISECONDS);
        }

        return builder;
    }
}
