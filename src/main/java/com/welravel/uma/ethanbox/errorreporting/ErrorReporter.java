/*
 * Forwards exceptions to the static errorListener, which must be set before report is called.
 */
package com.welravel.uma.ethanbox.errorreporting;

public final class ErrorReporter
{
    public static void report(Exception e)
    {
        errorListener.onError(e);
    }

    public static ErrorListener errorListener;
}
