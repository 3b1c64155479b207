/*
 * Memberless package-private final class; AppDynamicsTracker keeps one instance in a field.
 */
package com.welravel.uma.tracking.trackers.appdynamics;

final class TrackerUtils {
}
