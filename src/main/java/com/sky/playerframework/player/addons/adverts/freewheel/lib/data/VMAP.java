package com.sky.playerframework.player.addons.adverts.freewheel.lib.data;

import java.util.List;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "VMAP")
public class VMAP {

    /**
     * Inline list of break elements directly under VMAP; null rather than empty when the document
     * has none.
     */
    @ElementList(required = false, inline = true)
    List<AdBreak> adBreaks;

    /**
     * Retrieves a list of ad break and each ad break contains a list of ad
     * @return a list of {@link AdBreak}
     */
    public List<AdBreak> getAdBreaks() {
        return adBreaks;
    }

    /**
     * Sets the list of AdBreak to the VMAP object
     * @param adBreaks {@link AdBreak}
     */
    public void setAdBreaks(List<AdBreak> adBreaks) {
        this.adBreaks = adBreaks;
    }

    /**
     * Retrieve the size of the available AdBreaks in this object
     * @return the size of the ad breaks
     */
    public int size() {
        if (this.adBreaks == null) {
            return 0;
        }

        return this.adBreaks.size();
    }

    /**
     * Retrieves an {@link Ad} based on the specified advertId
     * @param advertId is the id of the ad to search for
     * @return the {@link Ad} that has been found otherwise null
     */
    public Ad getAdById(String advertId) {
        if (adBreaks != null && !adBreaks.isEmpty()) {
            Ad ad;

            for (AdBreak adBreak : adBreaks) {
                List<Ad> ads = adBreak.getAds();

                if (ads != null && !ads.isEmpty()) {
                    // Finds the ad through Ad.equals on a probe built from the id alone, so the
                    // match depends on how Ad compares ids.
                    int pos = ads.indexOf(new Ad(advertId, null));

                    // The first break holding a matching ad wins; later duplicates are never
                    // reached.
                    if (pos != -1) {
                        ad = ads.get(pos);
                        return ad;
                    }
                }
            }
        }
        return null;
    }

    @Override
    public String toString() {
        StringBuffer sb = new StringBuffer();

        sb.append("VMAP{\n");
        sb.append("adBreaks=").append(adBreaks).append("\n");
        sb.append('}');

        return sb.toString();
    }
}
