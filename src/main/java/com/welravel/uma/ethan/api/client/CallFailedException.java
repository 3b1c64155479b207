/*
 * Runtime exception that wraps the cause of a failed Retrofit call and keeps that call's request
 * URL as a string.
 */
package com.welravel.uma.ethan.api.client;

import retrofit2.Call;

public final class CallFailedException extends RuntimeException
{
  private final String url;

  public CallFailedException(Call call, Throwable cause)
  {
    super(cause);
    this.url = call.request().url().toString();
  }
}
