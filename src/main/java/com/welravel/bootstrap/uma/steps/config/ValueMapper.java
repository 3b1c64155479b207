/*
 * Single-method mapping from a source string to a result string.
 */
package com.welravel.bootstrap.uma.steps.config;

public interface ValueMapper {
    String map(String source);
}
