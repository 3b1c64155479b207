/*
 * Supplies the two URL prefixes that a store launcher appends a package name to.
 */
package com.welravel.uma.app.common.store;

public interface StoreLinks {
    String getMarketPrefix();

    String getWebPrefix();
}
