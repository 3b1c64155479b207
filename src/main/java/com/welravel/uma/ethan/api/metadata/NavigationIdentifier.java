/*
 * Wrapper holding the navIdentifier value of a content item's _attributes.
 */
package com.welravel.uma.ethan.api.metadata;

import com.google.gson.annotations.SerializedName;

public final class NavigationIdentifier {
    @SerializedName("navIdentifier")
    public String navIdentifier;
}
