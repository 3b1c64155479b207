/*
 * Gson data holder that maps the JSON keys "series" and "programme" to public String fields.
 */
package com.welravel.uma.app.series;

import com.google.gson.annotations.SerializedName;

public final class ProgrammeSeries {
    @SerializedName("series")
    public String series;

    @SerializedName("programme")
    public String programme;

}
