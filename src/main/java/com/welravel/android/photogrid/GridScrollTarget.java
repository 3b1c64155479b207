/*
 * Implemented by a view that can return its grid to the first item.
 */
package com.welravel.android.photogrid;

public interface GridScrollTarget {

  void scrollToTop();
}
