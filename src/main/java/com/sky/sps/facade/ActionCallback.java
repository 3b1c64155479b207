/*
 * Callback for an action that reports completion with no result or error.
 */
package com.sky.sps.facade;

public interface ActionCallback {
    void onComplete();
}
