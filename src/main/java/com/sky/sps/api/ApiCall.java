package com.sky.sps.api;

import com.sky.sps.facade.ResultCallback;

/** The object representation of an individual API call. */
public interface ApiCall<RETURN, CALL> {

    /** @return The call callback. */
    ResultCallback<RETURN> getCallback();
}
