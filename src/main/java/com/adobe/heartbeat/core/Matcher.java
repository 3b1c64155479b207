/*
 * Package-private, so only types in this package can implement or call this test.
 */
package com.adobe.heartbeat.core;

/**
 * Single-method test applied to an arbitrary object.
 */
interface Matcher {
    boolean matches(Object obj);
}
