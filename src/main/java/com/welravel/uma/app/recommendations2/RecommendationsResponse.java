/*
 * Gson model of a recommendations reply; the JSON "results" array fills results.
 */
package com.welravel.uma.app.recommendations2;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

@SuppressWarnings({"WeakerAccess", "CanBeFinal"})
public class RecommendationsResponse {
    @SerializedName("results")
    public ArrayList<Recommendation> results;
}
