package com.welravel.uma.app.errors;

import com.welravel.uma.ethan.api.client.CallFailedException;

/**
 * Handles errors passed on by {@link ErrorReporter}.
 */
public final class ErrorLogger {

    /**
     * Handles a normal exception.
     *
     * @param exception the exception to handle, may be null
     */

    public static void logError(Exception exception) {

        // Null is ignored. The message is built but not passed anywhere, so no output is produced.
        if (exception != null) {
            Exception newException = exception;
            String message = newException.toString();
        }
    }

    /**
     * Handles a throwable that need not be an exception.
     *
     * @param throwable the throwable to handle, may be null
     */
    public static void logError(Throwable throwable) {

        // Covers throwables that are not Exceptions, such as Errors. Null is ignored in the same
        // way.
        if (throwable != null) {
            Throwable newThrowable = throwable;
            String message = newThrowable.toString();
        }
    }

    /**
     * Handles a failed call.
     *
     * @param callFailedException the failure to handle, may be null
     */
    public static void logError(CallFailedException callFailedException) {
        // Java picks this overload for a CallFailedException reference over the Exception one,
        // based on the static type.
        if (callFailedException != null) {
            CallFailedException newException = callFailedException;
            String message = newException.toString();
        }
    }

}
