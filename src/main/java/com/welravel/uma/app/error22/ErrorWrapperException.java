package com.welravel.uma.app.error22;

/**
 * Unchecked exception that wraps another throwable.
 */
public final class ErrorWrapperException extends RuntimeException
{
    /**
     * Constructor accepting the throwable to encapsulate.
     *
     * @param throwable incoming throwable
     */
    public ErrorWrapperException(final Throwable throwable)
    {
        // The wrapped throwable becomes the cause, so its message and stack trace stay reachable
        // through getCause().
        super(throwable);
    }
}
