package com.welravel.uma.app.settings.model;

import com.google.gson.annotations.SerializedName;

import java.util.Arrays;
import java.util.List;

/**
 * Represents a setting item.
 */
public final class SettingsItem {

    @SerializedName("n") protected String name;
    @SerializedName("odf") protected List<String> options;
    @SerializedName("t") protected Quality quality;
    @SerializedName("b") protected int bouquetId;
    @SerializedName("sb") protected int subBouquetId;

    /**
     * Difference in equals/hashcode to default behaviour: A settings item is equal if it has the
     * same bouquet & subbouquet.
     */
    @Override public final boolean equals(Object object) {
        if (this == object) {
            return true;
        } else if (object == null || getClass() != object.getClass()) {
            return false;
        } else {
            SettingsItem that = (SettingsItem) object;
            return that.bouquetId == bouquetId && that.subBouquetId == subBouquetId;
        }
    }

    @Override public final int hashCode() {
        // Uses the same two fields as equals, keeping equal items in the same hash bucket.
        return Arrays.hashCode(new Object[]{bouquetId, subBouquetId});
    }

    public enum Quality { HD, SD }
}
