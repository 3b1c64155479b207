/*
 * Supplies a T for a RetryAttempt; the config repository asks for a new one on every attempt.
 */
package com.welravel.bootstrap.addons;

import com.welravel.bootstrap.retry.RetryAttempt;

public interface ServiceFactory<T> {
    T create(RetryAttempt attempt);
}
