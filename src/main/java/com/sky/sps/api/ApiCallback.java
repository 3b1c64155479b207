package com.sky.sps.api;

import com.sky.sps.result.ErrorResult;

/** Functions that will be called when an individual API call succeeds or fails. */
public interface ApiCallback {

    /**
     * @param call the ApiCall that completed successfully
     * @param result the typed result from the successful request
     * @param ottToken a possibly null, But if not null, a newly retrieved OTT token
     * @param <T> the expected type of result
     */
    <T> void onSuccess(ApiCall<T, ?> call, T result, String ottToken);

    /**
     * @param call the ApiCall that was unable to complete successfully
     * @param result the failure result detailing what went wrong
     */
    void onFailure(ApiCall call, ErrorResult result);
}
