/*
 * Gson model for one page of recordings: document id, version, total count, offset and the item
 * list. It has two helpers that turn the items, and the box sets they belong to, into
 * ContentValues rows for storage.
 */
package com.welravel.uma.ethan.api.pvr;

import android.content.ContentValues;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PvrContainer {

    @SerializedName("documentId")
    public String documentId;

    @SerializedName("version")
    public int version;

    @SerializedName("totalPvrItems")
    public int totalPvrItems;

    @SerializedName("offset")
    public int offset;

    /**
     * Starts empty so the helpers find an empty list rather than null when the JSON has no
     * pvrItems key. An explicit null in the JSON still replaces it.
     */
    @SerializedName("pvrItems")
    public List<PvrItem> pvrItems = new ArrayList<>();

    /**
     * A null item gives no row, so the array can be shorter than the list.
     */
    public ContentValues[] getPvrItemContentValues() {
        List<ContentValues> ret = new ArrayList<>();
        for (final PvrItem pvrItem : pvrItems) {
            if (pvrItem != null) {
                ret.add(pvrItem.toContentValues());
            }
        }
        return ret.toArray(new ContentValues[ret.size()]);
    }

    public ContentValues[] getBoxSetContentValues() {
        // Keyed by box set id, so each box set gives one row even when several recordings share
        // it. The first item seen for an id wins; for example, three episodes of one box set give
        // a single row.
        Map<String, ContentValues> boxSetValues = new HashMap<>();
        for (final PvrItem pvrItem : pvrItems) {
            final String boxSetId = pvrItem != null ? pvrItem.getBoxSetId() : null;
            // Null items, and items with a null or empty box set id, add nothing.
            if (boxSetId != null && !boxSetId.isEmpty()
                    && !boxSetValues.containsKey(boxSetId)) {
                boxSetValues.put(boxSetId, pvrItem.getBoxSetItem().toContentValues(pvrItem.getBoxSetId()));
            }
        }
        // The rows come back in HashMap order, not in the order of the item list.
        return boxSetValues.isEmpty()
                ? new ContentValues[0]
                : boxSetValues.values().toArray(new ContentValues[boxSetValues.size()]);
    }

    @Override
    public String toString() {
        return "PvrContainer{" +
                "documentId='" + documentId + '\'' +
                ", version=" + version +
                ", totalPvrItems=" + totalPvrItems +
                ", offset=" + offset +
                ", pvrItems=" + pvrItems +
                '}';
    }
}
