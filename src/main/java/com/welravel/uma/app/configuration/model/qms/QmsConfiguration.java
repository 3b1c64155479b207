/*
 * Gson-mapped QMS settings: the service URL and version plus nested top-picks and sports sections,
 * which toString renders as one line of text.
 */
package com.welravel.uma.app.configuration.model.qms;

import com.google.gson.annotations.SerializedName;

public final class QmsConfiguration {

    @SerializedName("qmsUrl")
    public String qmsUrl;

    /**
     * The boxed type lets a missing qmsVersion key stay null instead of 0.
     */
    @SerializedName("qmsVersion")
    public Integer qmsVersion;

    @SerializedName("topPicks")
    public QmsTopPicksConfiguration topPicks;

    @SerializedName("sports")
    public QmsSportsConfiguration sports;

    @Override
    public final String toString() {
        return "QmsConfiguration{" +
                "mQmsUrl='" + qmsUrl + '\'' +
                "mQmsVersion='" + qmsVersion + '\'' +
                ", mQmsTopPicksConfiguration=" + topPicks +
                ", mQmsSportsConfiguration=" + sports +
                '}';
    }
}
