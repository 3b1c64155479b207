package com.welravel.uma.ethan.api.services;

import com.google.gson.annotations.SerializedName;

/**
 * This class contains a Service Status
 */
public class ServiceStatusContainer
{
    /**
     * The ID of the document
     */
    @SerializedName("documentId")
    private String mDocumentId;

    /**
     * The minimum value
     */
    @SerializedName("min")
    private int mMin;

    /**
     * The maximum value
     */
    @SerializedName("max")
    private int mMax;

    /**
     * The ID of the document
     * @return documentId
     */
    public String getDocumentId()
    {
        // Null when the payload has no documentId.
        return mDocumentId;
    }

    /**
     * The minimum value
     * @return min
     */
    public int getMin()
    {
        // Min and max default to 0 when their keys are absent; nothing here checks min <= max.
        return mMin;
    }

    /**
     * The maximum value
     * @return max
     */
    public int getMax()
    {
        return mMax;
    }
}
