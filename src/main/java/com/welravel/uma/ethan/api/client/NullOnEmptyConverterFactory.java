/*
 * Retrofit converter factory that wraps the next body converter in the chain so that a response
 * body with a content length of zero converts to null instead of being parsed.
 */
package com.welravel.uma.ethan.api.client;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

public final class NullOnEmptyConverterFactory extends Converter.Factory
{
  @Override
  public final Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit)
  {
    // Passing this factory as the skip-past argument makes Retrofit return the converter
    // registered after it, not this one again.
    Converter delegate = retrofit.nextResponseBodyConverter(this, type, annotations);
    return new Converter()
    {
      @Override
      public final Object convert(Object value)
        throws IOException
      {
        // An unknown length of -1 is not zero, so such bodies still go to the delegate.
        ResponseBody body = (ResponseBody)value;
        // an empty body yields null instead of being handed to the next converter
        return body.contentLength() != 0L ? delegate.convert(body) : null;
      }
    };
  }
}
