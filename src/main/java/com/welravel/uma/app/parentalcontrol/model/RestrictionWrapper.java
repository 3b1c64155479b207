/*
 * Gson envelope whose single field reads the JSON member "viewingRestriction" into a
 * ViewingRestriction.
 */
package com.welravel.uma.app.parentalcontrol.model;

import com.google.gson.annotations.SerializedName;

public final class RestrictionWrapper {
    @SerializedName("viewingRestriction")
    public ViewingRestriction viewingRestriction;
}
