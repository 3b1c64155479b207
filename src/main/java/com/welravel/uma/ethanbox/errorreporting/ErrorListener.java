/*
 * Receives failed network calls and general exceptions forwarded by error reporting code.
 */
package com.welravel.uma.ethanbox.errorreporting;

import okhttp3.ResponseBody;

import retrofit2.Call;

public interface ErrorListener
{
    void onCallFailure(Call<ResponseBody> call, Throwable t);

    void onError(Exception e);
}
