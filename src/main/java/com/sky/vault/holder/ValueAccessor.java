package com.sky.vault.holder;

/**
 * Generic interface that defines only getter and setter
 * 
 */
public interface ValueAccessor<T> {

    /**
     * Sets the new value.
     * 
     * @param newValue
     *            the new value.
     * @see #getValue()
     */
    void setValue(T newValue);

    /**
     * Returns the current value.
     * 
     * @return the current value.
     * @see #setValue
     */
    T getValue();
}
