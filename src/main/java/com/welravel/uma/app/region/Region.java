/*
 * Identifies a region by bouquet, sub-bouquet and country code, with value-based equals and
 * hashCode and a readable text form.
 */
package com.welravel.uma.app.region;

import java.io.Serializable;
import java.util.Locale;

public final class Region implements Serializable {
    public int bouquet;

    public int subBouquet;

    public String countryCode;

    public Region(int bouquet, int subBouquet, String countryCode) {
        this.bouquet = bouquet;
        this.subBouquet = subBouquet;
        this.countryCode = countryCode;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        final Region region = (Region) o;
        if (this.bouquet == region.bouquet
                && this.subBouquet == region.subBouquet
                && this.countryCode != null) {
            return this.countryCode.equals(region.countryCode);
        }
        return region.countryCode == null;
    }

    @Override
    public final int hashCode() {
        int result = this.bouquet;
        result = 31 * result + this.subBouquet;
        result = 31 * result + this.countryCode.hashCode();
        return result;
    }

    @Override
    public final String toString() {
        // For example, new Region(4101, 1, "GBR") formats as "Bouquet: 4101, Sub-bouquet: 1,
        // Country code: GBR"; Locale.US keeps the digits in ASCII.
        return String.format(Locale.US, "Bouquet: %d, Sub-bouquet: %d, Country code: %s",
                this.bouquet, this.subBouquet, this.countryCode);
    }
}
