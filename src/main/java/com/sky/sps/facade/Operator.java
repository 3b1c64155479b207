/*
 * Fixed set of brands, each bound to a string value that getName returns unchanged.
 */
package com.sky.sps.facade;

/**
 * Available operators.
 */

public enum Operator {

    SKY ("ORBIT"),

    NOWTV ("STREAMPASS"),

    VIRGIN ("DzbEJIBv"),

    UPC ("ewr7834u");

    // label for brand
    private String value;

    Operator(final String name) {
        this.value = name;
    }


    public final String getName() {
        return this.value;
    }
}
