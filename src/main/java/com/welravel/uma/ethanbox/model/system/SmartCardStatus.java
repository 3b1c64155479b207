/*
 * Gson model of the smartcard part of a system status reply, with JSON keys mapped onto fields and
 * a toString for readable output.
 */
package com.welravel.uma.ethanbox.model.system;

import com.google.gson.annotations.SerializedName;

@SuppressWarnings({"unused", "CanBeFinal"})
public final class SmartCardStatus
{
    @SerializedName("state")
    public String state;

    @SerializedName("paired")
    public boolean paired;

    @SerializedName("cwe")
    public boolean cwe;

    @SerializedName("viewingCardNumber")
    public String viewingCardNumber;

    @SerializedName("countryCode")
    public String countryCode;

    // Numeric keys missing from the JSON leave these fields at 0, and missing strings stay null.
    @SerializedName("bouquet")
    public int bouquet;

    @SerializedName("subbouquet")
    public int subbouquet;

    @SerializedName("householdid")
    public String householdId;

    @SerializedName("reason")
    public String reason;

    @Override
    public String toString()
    {
        // Every field except reason appears here, and the household id is labelled with its JSON
        // key spelling, householdid.
        return "SmartCardStatus{" +
                "state='" + state + '\'' +
                ", paired=" + paired +
                ", cwe=" + cwe +
                ", viewingCardNumber='" + viewingCardNumber + '\'' +
                ", countryCode='" + countryCode + '\'' +
                ", bouquet=" + bouquet +
                ", subbouquet=" + subbouquet +
                ", householdid='" + householdId + '\'' +
                '}';
    }
}
