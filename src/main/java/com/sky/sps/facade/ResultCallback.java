package com.sky.sps.facade;

import com.sky.sps.result.ErrorResult;

/**
 * Callback for an operation that produces a value of type T or an ErrorResult.
 */
public interface ResultCallback<T> {
    void onResult(T result);

    void onError(ErrorResult error);
}
