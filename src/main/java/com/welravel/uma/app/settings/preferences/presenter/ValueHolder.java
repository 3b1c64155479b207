/*
 * Pairs a mutable value with two callbacks, one taking an old value and one taking a new value.
 * Nothing here invokes them, so callers decide when they run.
 */
package com.welravel.uma.app.settings.preferences.presenter;

public final class ValueHolder<T, U> {

    public final ValueListener<T> valueListener;

    public final UpdateListener<U> updateListener;

    public T value;

    public ValueHolder(final ValueListener<T> valueListener, final UpdateListener<U> updateListener) {

        this.valueListener = valueListener;

        this.updateListener = updateListener;
    }

    public interface UpdateListener<U> {

        void accept(U newValue);
    }

    public interface ValueListener<T> {

        void accept(T oldValue);
    }
}
