/*
 * Turns the outcome of one profile request into exactly one call on a
 * ProfileService.ProfileCallback. Retrofit calls either onResponse or onFailure. The
 * ProfileService supplies the mapper for successful bodies.
 */
package com.welravel.uma.app.profile;

import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Retrofit callback that maps a successful body or reports failure.
 */
final class ProfileResponseCallback implements Callback<ProfileClient.ProfileResponse> {
    /**
     * Only the service's mapper is used.
     */
    final ProfileService service;
    final ProfileService.ProfileCallback callback;

    ProfileResponseCallback(ProfileService service, ProfileService.ProfileCallback callback) {
        this.service = service;
        this.callback = callback;
    }

    @Override
    public final void onResponse(Call<ProfileClient.ProfileResponse> call,
                           Response<ProfileClient.ProfileResponse> response) {
        // Only 2xx responses count as success. The body is handed to the mapper as given.
        if (response.isSuccessful()) {
            // A successful response with no body, such as a 204, passes null to the mapper.
            callback.onSuccess(service.mapper.convert(response.body()));
        } else {
            String.format(Locale.US, "status code: %d\n response: %s",
                    Integer.valueOf(response.code()),
                    response.errorBody().toString());
            // Any non-2xx status is treated like a network failure.
            callback.onFailure();
        }
    }

    /**
     * Transport problems such as no connection or an unparsable body end here. The throwable is
     * not passed on, so callers cannot tell this apart from a bad status.
     */
    @Override
    public final void onFailure(Call<ProfileClient.ProfileResponse> call, Throwable throwable) {
        ProfileService.ProfileCallback profileCallback = callback;
        throwable.getMessage();
        profileCallback.onFailure();
    }
}
