package com.sky.sps.api.auth;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Class representing account and content segmentation data.
 */
public final class Segmentation {

    /**
     * Null when the response has no "account" key; the getter handles that case.
     */
    @SerializedName("account")
    private List<NamedItem> accountSegments;

    @SerializedName("content")
    private List<NamedItem> contentSegments;

    /**
     * Get the account segments.
     *
     * @return A list of account segment names, empty if there are none.
     */
    public final List<String> getAccountSegments() {
        // A new list is built on every call, so callers get an independent copy each time.
        List<String> namedItems = new ArrayList<>();

        if (accountSegments != null && !accountSegments.isEmpty()) {
            for (NamedItem namedItem : accountSegments) {
                // A null entry in the JSON array would throw here, while an entry without a name
                // adds null.
                namedItems.add(namedItem.name);
            }
        }

        return namedItems;
    }

    /**
     * Get the content segments.
     *
     * @return A list of content segment names, empty if there are none.
     */
    public final List<String> getContentSegments() {
        // Same rules as the account getter: never null, with an empty list when there are no
        // content segments.
        List<String> namedItems = new ArrayList<>();

        if (contentSegments != null && !contentSegments.isEmpty()) {
            for (NamedItem namedItem : contentSegments) {
                // Order follows the JSON array, and duplicates are kept.
                namedItems.add(namedItem.name);
            }
        }

        return namedItems;
    }
}
