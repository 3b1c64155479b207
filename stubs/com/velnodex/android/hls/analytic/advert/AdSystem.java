// Stand-in for the ad-insertion SDK's VAST AdSystem element (com.velnodex.android.hls.analytic.
// advert.AdSystem), which no registry serves.
package com.velnodex.android.hls.analytic.advert;

public class AdSystem {

    private final String mAdSystemType;
    private final String mVersion;

    public AdSystem(String adSystemType, String version) {
        mAdSystemType = adSystemType;
        mVersion = version;
    }

    public String getAdSystemType() {
        return mAdSystemType;
    }

    public String getVersion() {
        return mVersion;
    }
}
