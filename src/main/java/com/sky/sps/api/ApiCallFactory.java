package com.sky.sps.api;

import com.sky.sps.api.auth.LoginPayload;
import com.sky.sps.api.auth.TokenPayload;
import com.sky.sps.network.callback.LoginCallback;

/**
 * A factory to build new ApiCall objects.
 */
public interface ApiCallFactory {

    /**
     * Build a new API call.
     *
     * @param payload The SPS auth payload
     * @param loginCallback An optional login callback
     * @return The API call object
     */
    ApiCall<TokenPayload, ?> newCall(LoginPayload payload, LoginCallback loginCallback);
}
