package com.adobe.heartbeat.core;

/**
 * Single-method test applied to an arbitrary object.
 */
interface Matcher2 {
    boolean matches(Object obj);
}
