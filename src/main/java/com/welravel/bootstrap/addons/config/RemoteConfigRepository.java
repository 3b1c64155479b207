/*
 * Fetches the remote configuration and its ETag over Retrofit, wrapping each request in an
 * anonymous RetryPolicy that a RetryExecutor runs over a queue of RetryAttempts. On every attempt
 * the policy gets a client from clientFactory, resolves the cdn value through endpointResolver,
 * executes the call synchronously and turns the outcome into a RetryDecision. Results leave the
 * policy through one-element arrays, because anonymous classes may only capture effectively final
 * locals. Failures inside the request go to errorHandler instead of being thrown, so callers
 * receive the placeholder ETag or a converted null body.
 */
package com.welravel.bootstrap.addons.config;

import com.welravel.bootstrap.addons.ServiceFactory;
import com.welravel.bootstrap.addons.config.service.api.ConfigMetadata;
import com.welravel.bootstrap.addons.config.service.api.RemoteConfigClient;
import com.welravel.bootstrap.retry.RetryAttempt;
import com.welravel.bootstrap.retry.RetryBuilder;
import com.welravel.bootstrap.retry.RetryDelays;
import com.welravel.bootstrap.retry.RetryExecutor;
import com.welravel.bootstrap.retry.RetryPolicy;
import com.welravel.bootstrap.uma.steps.config.ConfigHolder;
import com.welravel.bootstrap.uma.steps.config.ConfigService;
import com.welravel.bootstrap.uma.steps.config.ValueMapper;
import com.welravel.common.Converter;
import com.welravel.common.LoadCallback;

import java.io.IOException;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Fetches the remote configuration and its ETag, retrying the requests according to a {@link RetryPolicy}.
 */
public final class RemoteConfigRepository implements ConfigService {

    private final ValueMapper endpointResolver;
    private final LoadCallback errorHandler;
    private final ServiceFactory<RemoteConfigClient> clientFactory;
    private final Converter<ConfigMetadata, ConfigHolder> responseConverter;

    public RemoteConfigRepository(ServiceFactory<RemoteConfigClient> clientFactory, ValueMapper endpointResolver,
                                  Converter<ConfigMetadata, ConfigHolder> responseConverter, LoadCallback errorHandler) {
        this.clientFactory = clientFactory;
        this.endpointResolver = endpointResolver;
        this.responseConverter = responseConverter;
        this.errorHandler = errorHandler;
    }

    @Override
    public String computeEtag(final String cdn, final String postcode, final String appVersion, final String model) {
        // Stays INVALID_ETAG unless an attempt succeeds; a successful response without the header
        // yields null, since OkHttp Headers.get returns null for absent names.
        final String[] result = {"INVALID_ETAG"};
        final RetryPolicy eTagRetryPolicy = new RetryPolicy() {
            @Override
            public RetryDecision decide(RetryAttempt attempt) {

                RetryDecision decision;
                RemoteConfigClient client = clientFactory.create(attempt);
                Call<Void> request = client.getEtag(endpointResolver.map(cdn), postcode, appVersion, model);

                // Only execute() is guarded: I/O and runtime failures are reported and end the run
                // as ERROR, while exceptions from creating the client or the Call propagate to the
                // caller.
                try {
                    // send a REST request to fetch the ETag header
                    Response<Void> response = request.execute();
                    if (response.isSuccessful()) {
                        result[0] = response.headers().get("ETag");
                        decision = RetryDecision.SUCCESS;
                    } else {
                        // Any non-2xx status is terminal here; the ETag lookup never backs off or
                        // retries.
                        decision = RetryDecision.ERROR;
                    }
                } catch (IOException | RuntimeException e) {
                    errorHandler.onError(e);
                    decision = RetryDecision.ERROR;
                }

                return decision;
            }
        };

        RetryBuilder builder = new RetryBuilder();
        builder.policy = eTagRetryPolicy;
        // Only one attempt is queued, so decide runs once and the executor's boolean can be
        // ignored; result[0] already holds the outcome.
        RetryExecutor executor = builder
                .addFirstAttempt()
                .build();
        executor.execute();

        return result[0];
    }

    @Override
    public ConfigHolder fetchConfig(final String cdn, final String postcode, final String appVersion, final String model, boolean shortDelay) {
        // Filled only on success; if no attempt succeeds it stays null, and that null is what
        // reaches responseConverter.
        final ConfigMetadata[] body = new ConfigMetadata[1];
        final RetryPolicy configRetryPolicy = new RetryPolicy() {
            @Override
            public RetryDecision decide(RetryAttempt attempt) {
                RetryDecision decision;
                RemoteConfigClient client = clientFactory.create(attempt);
                Call<ConfigMetadata> configuration = client.getConfiguration(endpointResolver.map(cdn), postcode, appVersion, model);

                try {
                    Response<ConfigMetadata> response = configuration.execute();
                    if (response.isSuccessful()) {
                        // get config payload
                        body[0] = response.body();
                        // also get map of headers and extract the particular ETag
                        body[0].mETag = response.headers().get("ETag");
                        decision = RetryDecision.SUCCESS;
                    } else {
                        int code = response.code();
                        // retryable server error: pause before the next attempt
                        boolean backoff = (HttpURLConnection.HTTP_INTERNAL_ERROR - 1 < code) && RetryAttempt.retryableStatusCodes.contains(code);
                        // Only 500, 503 and 504 give BACKOFF: 408 and 429 are in the retryable set
                        // but fail the code > 499 test, so they, like 404 or any other status,
                        // give ERROR.
                        decision = backoff ? RetryDecision.BACKOFF : RetryDecision.ERROR;
                    }
                } catch (SocketTimeoutException | ConnectException e) {
                    // connection problem: move on to the next attempt without waiting
                    decision = RetryDecision.AUTOMATIC_RETRY;
                    // AUTOMATIC_RETRY is not terminal, so the executor moves to the next queued
                    // attempt without sleeping; when it was the last attempt the run ends and
                    // execute reports failure.
                    errorHandler.onError(e);
                } catch (IOException | RuntimeException e) {
                    decision = RetryDecision.ERROR;
                    errorHandler.onError(e);
                }

                return decision;
            }
        };

        RetryBuilder builder = new RetryBuilder();
        builder.policy = configRetryPolicy;

        // shortDelay queues one attempt with a zero delay, so the request runs at most once.
        // Otherwise two attempts with 30-second delays are queued: for example 503 then 200 gives
        // BACKOFF, a 30 000 ms sleep, then SUCCESS, and the executor never sleeps after the second
        // attempt.
        if (shortDelay) {
            builder.addFirstAttempt();
        } else {
            final int[] delays = RetryDelays.longDelays;
            builder.attempts.add(new RetryAttempt(delays[0], 30));
            builder.attempts.add(new RetryAttempt(delays[1], 30));
        }

        builder.build().execute();

        // Conversion runs once, after the retry run, on the successful body or on null.
        return responseConverter.convert(body[0]);
    }
}
