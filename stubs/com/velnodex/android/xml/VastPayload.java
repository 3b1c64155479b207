// Stand-in for the ad-insertion SDK's VAST payload (com.velnodex.android.xml.VastPayload), which no
// registry serves: holds the adverts that VastParser read and the raw document; equal by raw text.
package com.velnodex.android.xml;

import com.velnodex.android.hls.analytic.advert.Advert;

import java.util.Collections;
import java.util.List;

public class VastPayload {

    private final List<Advert> mAdverts;
    private final String mRaw;

    public VastPayload(List<Advert> adverts, String raw) {
        mAdverts = adverts == null ? Collections.<Advert>emptyList() : Collections.unmodifiableList(adverts);
        mRaw = raw;
    }

    public List<Advert> getAdverts() {
        return mAdverts;
    }

    public String getRaw() {
        return mRaw;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        String other = ((VastPayload) obj).mRaw;
        return mRaw == null ? other == null : mRaw.equals(other);
    }

    @Override
    public int hashCode() {
        return mRaw == null ? 0 : mRaw.hashCode();
    }
}
