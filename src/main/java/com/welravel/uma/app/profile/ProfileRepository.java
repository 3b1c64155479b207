/*
 * Fetches the profile over HTTP, saves the result in the profile store and then reports completion
 * to a listener. It is built either with a ready ProfileService, or with an HTTP client factory, a
 * header interceptor and a mapper. In the second form, start builds the service once the base URL
 * is known, and fetchProfile relies on start having run first because service is null until then.
 * A failed fetch leaves any profile saved earlier in place.
 */
package com.welravel.uma.app.profile;

import com.welravel.bootstrap.uma.steps.startup.DrmStarter;
import com.welravel.common.Converter;
import com.welravel.uma.ProfileClientBuilder;
import com.welravel.uma.app.login.LoginView;
import com.welravel.uma.ethan.api.client.http.HttpClientFactory;

import okhttp3.Interceptor;

public final class ProfileRepository implements DrmStarter {

    final ProfileStore store;
    final LoginView loginState;

    private ProfileService service;

    private HttpClientFactory apiClient;
    private HeaderInterceptor headerInterceptor;
    private Converter<ProfileClient.ProfileResponse, Profile> mapper;

    public ProfileRepository(ProfileService service,
                             ProfileStore store,
                             LoginView loginState) {
        this.service = service;
        this.store = store;
        this.loginState = loginState;
    }

    public ProfileRepository(HttpClientFactory httpClient,
                             HeaderInterceptor headerInterceptor,
                             ProfileStore store,
                             Converter<ProfileClient.ProfileResponse, Profile> mapper,
                             LoginView loginState) {
        this.apiClient = httpClient;
        this.headerInterceptor = headerInterceptor;
        this.store = store;
        this.mapper = mapper;
        this.loginState = loginState;
    }

    public final void fetchProfile(final ProfileListener listener) {
        ProfileService profileService = service;
        ProfileService.ProfileCallback callback = new ProfileService.ProfileCallback() {
            @Override public final void onSuccess(Profile profile) {
                store.set(profile);
                // Passes the alias to the login view; it is null when the reply had no email
                // alias.
                loginState.setUsername(profile.emailAlias);

                if (listener != null) {
                    listener.onComplete();
                }
            }

            @Override public final void onFailure() {
                // Only UNSET is replaced: "never fetched" becomes the EMPTY placeholder, so
                // hasProfile turns true, while a real profile saved earlier survives the failure.
                if (Profile.UNSET == store.get()) {
                    store.set(Profile.EMPTY);
                }

                if (listener != null) {
                    listener.onComplete();
                }
            }
        };
        // enqueue runs the request asynchronously, so fetchProfile returns before either callback
        // runs.
        profileService.api.getProfile().enqueue(new ProfileResponseCallback(profileService, callback));
    }

    @Override public final void start(String baseUrl, final DrmStarter.StartCallback callback) {
        // With the first constructor apiClient is null, so start does nothing and never calls
        // callback.onStarted.
        if (apiClient != null) {
            ProfileClient api =
                    ProfileClientBuilder.build(
                            apiClient.newClientWithInterceptors(new Interceptor[]{headerInterceptor}),
                            baseUrl);
            service = new ProfileService(api, mapper);
            fetchProfile(new ProfileListener() {
                @Override public final void onComplete() {
                    callback.onStarted();
                }
            });
        }
    }

    public interface ProfileListener {
        void onComplete();
    }

    public static final class EmptyProfileListener implements ProfileListener {
        @Override public final void onComplete() {
        }
    }


    /**
     * True for any stored profile other than UNSET, including the EMPTY placeholder.
     */
    final boolean hasProfile() {
        return !Profile.UNSET.equals(store.get());
    }


    final Profile currentProfile() {
        return store.get();
    }
}
