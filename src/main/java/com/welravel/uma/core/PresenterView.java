package com.welravel.uma.core;

/**
 * Base type for all presenter view classes.
 */
public interface PresenterView{
    //NO-OP
}
