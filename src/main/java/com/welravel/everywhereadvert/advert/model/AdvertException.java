/*
 * A use-case exception for advert failures, built from either free text or an ErrorCode whose name
 * becomes the message.
 */
package com.welravel.everywhereadvert.advert.model;

import com.welravel.uma.usecase.UseCaseException;

public final class AdvertException extends UseCaseException {

    /**
     * Known errors that can cause an advert exception.
     */
    public enum ErrorCode {
        USER_NOT_AVAILABLE, INVALID_PARAMS, UNDEFINED
    }

    /**
     * Stays null when the message-only constructor is used.
     */
    private ErrorCode errorCode;


    public AdvertException(String message) {
        super(message);
    }

    public AdvertException(ErrorCode errorCode) {
        super(errorCode.name());
        this.errorCode = errorCode;
    }
}
