/*
 * Region manager that passes its calls to a delegate that can be replaced.
 */
package com.welravel.uma.app.region;

public interface ProxyRegionManager extends MutableRegionManager {

    void setDelegate(MutableRegionManager delegate);

    MutableRegionManager getDelegate();
}
