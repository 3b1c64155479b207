package com.welravel.uma.app.login;

/**
 * Defines the product types.
 */
public enum ProductType
{
    /**
     * Linear and Ott are the only two product types.
     */
    Linear,
    Ott
}
