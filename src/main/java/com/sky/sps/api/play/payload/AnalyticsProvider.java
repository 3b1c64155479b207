/*
 * Analytics third parties that a ClientPayload can list; Gson writes each as its constant name.
 */
package com.sky.sps.api.play.payload;

public enum AnalyticsProvider {
    COMSCORE,
    CONVIVA
}
