/*
 * Marker interface for the items DiscoveryStep returns; implementations must be Parcelable.
 */
package com.welravel.bootstrap.uma.steps.discovery;

import android.os.Parcelable;

public interface Box extends Parcelable {
}
