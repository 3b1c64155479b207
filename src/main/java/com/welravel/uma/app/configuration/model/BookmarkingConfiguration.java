/*
 * Holds three int limits that Gson binds from keys of the same names. Because they are primitive
 * ints, a key missing from the JSON leaves its field at 0, which callers cannot tell apart from a
 * configured 0.
 */
package com.welravel.uma.app.configuration.model;

import com.google.gson.annotations.SerializedName;

public final class BookmarkingConfiguration {
  @SerializedName("enrichmentLimit") public int enrichmentLimit;
  @SerializedName("continueWatchingPayloadLimit") public int continueWatchingPayloadLimit;
  @SerializedName("becsBatchSize") public int becsBatchSize;

  @Override
  public final String toString() {
    return "BookmarkingConfiguration{" +
        "mBecsBatchSize=" + becsBatchSize +
        ", mEnrichmentLimit=" + enrichmentLimit +
        ", mContinueWatchingPayloadLimit=" + continueWatchingPayloadLimit +
        '}';
  }
}
