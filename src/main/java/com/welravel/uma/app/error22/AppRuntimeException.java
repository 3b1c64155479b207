package com.welravel.uma.app.error22;

/**
 * Unchecked up runtime exception used to wrap checked exception when it
 * does not make sense for calling classes to handle.
 */
public final class AppRuntimeException extends RuntimeException
{
    /**
     * Constructor.
     *
     * @param message Error message.
     */
    public AppRuntimeException(final String message)
    {
        // This gives a message with no cause.
        super(message);
    }

    /**
     * Constructor.
     *
     * @param exception Error cause.
     */
    public AppRuntimeException(final Exception exception)
    {
        // This takes an Exception, not any Throwable; use the message and cause form for Errors.
        super(exception);
    }

    /**
     * Constructor which accepts a message and a throwable.
     *
     * @param message Error message.
     * @param error   Error cause.
     */
    public AppRuntimeException(final String message, final Throwable error)
    {
        // Both the message and the cause are kept, so the log shows the context and the original
        // stack.
        super(message, error);
    }
}
