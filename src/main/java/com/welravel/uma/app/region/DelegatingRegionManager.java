/*
 * Forwards region calls to a MutableRegionManager that is set later. It keeps the last region
 * change and country code that arrive before a delegate exists and replays them in setDelegate.
 * Until then, reads throw IllegalStateException and clearRegion is dropped.
 */
package com.welravel.uma.app.region;

public final class DelegatingRegionManager implements CountryCodeListener, ProxyRegionManager {

    private MutableRegionManager delegate;

    private RegionState pendingRegion;

    private String pendingCountryCode;

    @Override
    public final void setDelegate(MutableRegionManager delegate) {
        this.delegate = delegate;
        // Only the most recent early change is replayed, because each early changeRegion
        // overwrites pendingRegion.
        if (pendingRegion != null) {
            this.delegate.changeRegion(pendingRegion.source, pendingRegion.region);
            pendingRegion = null;
        }
        // The stored code is passed even if none arrived, so the delegate can receive null.
        if (this.delegate instanceof CountryCodeListener) {
            ((CountryCodeListener) this.delegate).onCountryCodeAvailable(pendingCountryCode);
            pendingCountryCode = null;
        }
    }

    @Override
    public final MutableRegionManager getDelegate() {
        return delegate;
    }

    @Override
    public final boolean supportsProfiles() {
        if (delegate == null) {
            throw new IllegalStateException("Proxied TVRegionManager not set");
        }
        return delegate.supportsProfiles();
    }

    @Override
    public final void changeRegion(RegionSource source, Region region) {
        if (delegate == null) {
            pendingRegion = new RegionState(source, region);
        } else {
            delegate.changeRegion(source, region);
        }
    }

    @Override
    public final void clearRegion(RegionSource source) {
        // Without a delegate the call is dropped rather than kept.
        if (delegate != null) {
            delegate.clearRegion(source);
        }
    }

    @Override
    public final Region getRegion() {
        if (delegate == null) {
            throw new IllegalStateException("Proxied TVRegionManager not set");
        }
        return delegate.getRegion();
    }

    @Override
    public final void onCountryCodeAvailable(String code) {
        if (delegate == null) {
            pendingCountryCode = code;
        } else if (delegate instanceof CountryCodeListener) {
            ((CountryCodeListener) delegate).onCountryCodeAvailable(code);
        }
    }
}
