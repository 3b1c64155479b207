/*
 * Lazily creates one process-wide SparseIntArray and returns that same instance to every caller.
 */
package com.welravel.android.holders;

import android.util.SparseIntArray;

public final class SparseIntHolder {

  private static SparseIntArray counts;

  public static SparseIntArray getCounts() {
    if (counts == null) {
      counts = new SparseIntArray();
    }
    return counts;
  }
}
